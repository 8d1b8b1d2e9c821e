// createSimpleEnumSerializer is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.maps.CameraPositionFactory
import app.maps.CameraPositionState
import app.onboarding.OnBoardingId
import app.paywall2.ActionCallback
import app.theme.AppTypography
import app.theme.DesignColors
import app.theme.DesignSpacing
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import com.google.android.gms.maps.GoogleMapOptions
import kotlinx.serialization.internal.createSimpleEnumSerializer

/** Creates the value selected by [kind]: state holders, theme defaults, serializers and service instances. */
class DefaultValueProvider(private val kind: Int) : () -> Any? {
    /**
     * The result is typed Any?, so callers must cast it to the type for their kind; any kind
     * outside 0 to 22, negative ones included, takes the else branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Calls reportMessagingFailure on every invoke and returns whatever it returns.
        0 -> reportMessagingFailure()
        // Kinds 1, 2, 22 and else each build a new false state holder per call, so repeated
        // invokes never share one.
        1 -> mutableStateOf(value = false)
        2 -> mutableStateOf(value = false)
        // Every color is Color.Unspecified, so no concrete color is set.
        3 -> DesignColors(
            TattooTeal = Color.Unspecified,
            Obsidian = Color.Unspecified,
            Graphite = Color.Unspecified,
            Smoke = Color.Unspecified,
            Steel = Color.Unspecified,
            Ash = Color.Unspecified,
            Bone = Color.Unspecified,
            Ivory = Color.Unspecified,
            Signal = Color.Unspecified,
            WarningAmber = Color.Unspecified,
            Ember = Color.Unspecified,
            Rose = Color.Unspecified,
            GlassBorder = Color.Unspecified,
            GlassFill = Color.Unspecified,
        )
        4 -> AppTypography(
            TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default,
            TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default,
            TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default,
        )
        // All twenty-one spacing slots are Dp.Unspecified.
        5 -> DesignSpacing(
            Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified,
            Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified,
            Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified, Dp.Unspecified,
        )
        6 -> remoteConfigInstance()
        // Builds an enum serializer over every OnBoardingId constant in declaration order, with
        // the given serial name; this internal function is why the file suppresses visibility
        // errors.
        7 -> createSimpleEnumSerializer("com.example.app.design_system.onboarding.OnBoardingId", OnBoardingId.values())
        8 -> mutableStateOf(value = "")
        9 -> mutableStateOf(value = "")
        10 -> mutableStateOf(value = "")
        // Kinds 11 to 14 return the serializers of these nested types.
        11 -> MapPreference.DateFilter.serializer()
        12 -> MapPreference.OrderBy.serializer()
        13 -> NotificationPreference.EventProvider.serializer()
        14 -> UserPreferenceModel.UnitOfMeasure.serializer()
        // Holds an Android ARGB Int, not a Compose Color.
        15 -> mutableStateOf(value = android.graphics.Color.WHITE)
        16 -> Unit
        // Returns ActionCallback itself as a value; nothing is invoked.
        17 -> ActionCallback
        // The block yields its last expression, the create() result; the holder is only read
        // beforehand.
        18 -> {
            CameraPositionState.holder
            CameraPositionFactory.create()
        }
        // A fresh GoogleMapOptions with the library's defaults.
        19 -> GoogleMapOptions()
        // Kinds 20 and 21 start true, unlike the other Boolean states.
        20 -> mutableStateOf(value = true)
        21 -> mutableStateOf(value = true)
        22 -> mutableStateOf(value = false)
        else -> mutableStateOf(value = false)
    }
}
