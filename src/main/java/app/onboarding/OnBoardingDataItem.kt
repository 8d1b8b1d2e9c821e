/*
 * Describes one onboarding page as serializable data: its type, the string, image and animation
 * resource ids it shows, and how its action button behaves.
 */
package app.onboarding

import kotlinx.serialization.Serializable

@Serializable
data class OnBoardingDataItem(
    val id: OnBoardingType,
    val titleId: Int,
    val descriptionId: Int,
    val imageId: Int? = null,
    val subDescriptionId: Int? = null,
    // Defaults below are string resource ids
    val alertDescriptionId: Int? = 2131820968,
    val doneTextId: Int? = 2131820967,
    val actionTextId: Int? = 2131820680,
    val animationId: Int? = null,
    val hasActionButton: Boolean? = true,
    val alwaysShowActionButton: Boolean = true,
    val actionButtonTextId: Int? = 2131820965
)
