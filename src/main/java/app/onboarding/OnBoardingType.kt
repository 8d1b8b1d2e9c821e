package app.onboarding

/**
 * What an onboarding page is: the first run's welcome, permission request and completed steps,
 * or a page of the dashboard's tutorial.
 */
enum class OnBoardingType { WELCOME, PERMISSION, COMPLETED, GENERIC_TUTORIAL }
