package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

/** [value] with [decimals] digits after the point, e.g. 4.5678 with 2 gives "4.57". */
fun formatDecimal(value: Double, decimals: Int): String = String.format(Locale.ROOT, "%.${decimals}f", value)

/** Records a caught exception. */
fun logException(e: Exception) {
    FirebaseCrashlytics.getInstance().recordException(e)
}

/** Opens this app's page in the system settings. */
fun openAppSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** Offers [text] to the apps that can send text, with [subject] as the subject. */
fun shareText(context: Context, text: String, subject: String) {
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
        .putExtra(Intent.EXTRA_SUBJECT, subject)
    val chooser = Intent.createChooser(send, subject)
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}
