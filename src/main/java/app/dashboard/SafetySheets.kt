package app.dashboard

// The dashboard's card sheets that SafetyBottomSheetContent draws: about the data, safety tips
// and the rating prompt.

object InfoSheet : DashboardIntent()

object NoticeSheet : DashboardIntent()

object PromptSheet : DashboardIntent()
