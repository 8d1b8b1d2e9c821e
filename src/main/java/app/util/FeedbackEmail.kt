/*
 * Opens an e-mail app with the recipient, subject and body filled in. If no app can handle the
 * mailto intent, onEmailAppMissing runs instead of the error being thrown.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

// Moved out of AppUiHelpers.kt (left out), whose home screen handed the contact-support effect here.
fun sendFeedbackEmail(context: Context, subject: String, body: String, onEmailAppMissing: () -> Unit) {
            val intent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with mailto: data limits the targets to e-mail apps. The recipient
            // goes into EXTRA_EMAIL as a one-element array.
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.resources.getString(2131820980)))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, body)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                onEmailAppMissing()
            }
        }
