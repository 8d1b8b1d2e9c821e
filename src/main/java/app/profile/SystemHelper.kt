/*
 * Bundles many small callbacks behind one class, and kicker picks the behavior where it matters:
 * the value returned by get and the crypto primitive built by createInstance. The other overrides
 * behave the same for any kicker: typeface creation, a silent logger, snap-style animation values,
 * zero timings, profile-install result logging and module version choice. The companion adds
 * standalone helpers for a binary search over a newline-separated suffix list, for building
 * typefaces and paths, and for launching an ad overlay either inline or through an activity
 * intent. No state is kept besides kicker.
 */
package app.profile

import adsclient.AdSettings
import adsutil.IntentStarter
import anim.SpecVector
import anim.VectorizedSpec
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.l8_2
import com.google.android.gms.internal.ads.rm
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.X2_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.i4_2

import crypto.CryptoEngine
import dynamite.ModuleChoice
import flags.FlagReader
import fonts.FontFamilyKind
import fonts.TextWeight
import fonts.TypefaceFactory
import injection.ComponentProvider
import injection.DefaultComponent
import installer.InstallReporter
import logging.LogSink
import logging.LoggerSource
import modules.ModulePolicy
import modules.ModuleVersions
import pathparsing.PathParsing
import paths.FilePath
import paths.TextBuffer
import silentlog.SilentLog

import java.io.File
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.KeyAgreement

/**
 * Shared implementation of several small callbacks; [kicker] selects the variant.
 */
open class SystemHelper(@JvmField val kicker: Int) : ValueSource, LoggerSource, TypefaceFactory, FlagReader, InstallReporter, ModulePolicy, CryptoEngine, VectorizedSpec, ComponentProvider {

    /**
     * The view is not kept; kicker 19 matches none of the explicit cases, so get returns a
     * DefaultComponent and createInstance a SHA-512 digest.
     */
    constructor(view: RecyclerView) : this(19)

    /**
     * Throws NameNotFoundException when the package is not installed; otherwise returns the
     * signatures recorded in its package info, which may be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        @Suppress("DEPRECATION")
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    companion object {
        /**
         * Binary search over the newline-separated suffix list for the entry
         * matching the labels starting at [labelIndex].
         */
        @JvmStatic
        fun findSuffixRule(domainLabels: ByteArray, rule: Array<ByteArray>, labelIndex: Int): String? {
            // low and high are byte offsets into domainLabels, which holds sorted lines each ended
            // by a newline (byte 10); rule holds the labels to join with dots.
            var low = 0
            var high = domainLabels.size
            while (low < high) {
                // The midpoint may fall inside a line, so the loop walks back to the previous
                // newline, or to -1 for the first line, to find where that line starts.
                var lineEnd = (low + high) / 2
                while (lineEnd > -1 && domainLabels[lineEnd] != 10.toByte()) {
                    lineEnd--
                }
                val lineStart = lineEnd + 1
                // The length starts at 1, so every line is assumed to hold at least one byte
                // before its newline.
                var lineLength = 1
                while (domainLabels[lineStart + lineLength] != 10.toByte()) {
                    lineLength++
                }
                val end = lineStart + lineLength
                val suffixLength = end - lineStart
                var labelIndex_ = labelIndex
                var expectDot = false
                var labelByte = 0
                var byteIndex = 0
                var compareResult = 0
                // Compares the rule labels joined by '.' (byte 46) byte by byte against the line,
                // reading both as unsigned values. It stops at the first difference, at the end of
                // the line, or at the end of the last label.
                while (true) {
                    val ruleByte: Int
                    if (expectDot) {
                        ruleByte = 46
                        expectDot = false
                    } else {
                        ruleByte = rule[labelIndex_][labelByte].toInt() and 0xff
                    }
                    compareResult = ruleByte - (domainLabels[lineStart + byteIndex].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    byteIndex++
                    labelByte++
                    if (byteIndex == suffixLength) break
                    // When a label is used up, the search moves to the next label; labelByte -1
                    // becomes 0 once the dot has been compared.
                    if (rule[labelIndex_].size != labelByte) continue
                    if (labelIndex_ == rule.size - 1) break
                    labelIndex_++
                    labelByte = -1
                    expectDot = true
                }
                // A negative result means the rule sorts before this line, so the search keeps the
                // lower half; a positive result moves it to the upper half.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = end + 1
                        continue
                    }
                    // On equal prefixes, it compares the line bytes left against the rule bytes
                    // left. Example: rule [co, uk] against line co.uk leaves 0 and 0 and returns
                    // that line. More rule bytes left move the search up, and more line bytes left
                    // move it down.
                    val wildcardLabelCount = suffixLength - byteIndex
                    var ruleLabelCount = rule[labelIndex_].size - labelByte
                    for (i in labelIndex_ + 1 until rule.size) {
                        ruleLabelCount += rule[i].size
                    }
                    if (ruleLabelCount >= wildcardLabelCount) {
                        if (ruleLabelCount <= wildcardLabelCount) {
                            return String(domainLabels, lineStart, suffixLength, StandardCharsets.UTF_8)
                        }
                        low = end + 1
                        continue
                    }
                }
                high = lineEnd
            }
            // Returns null when the range empties without an exact match.
            return null
        }

        /**
         * DEFAULT is returned unchanged only for style 0, Normal weight and a null or empty
         * family. Otherwise the family, or DEFAULT when the family is null, is rebuilt with the
         * weight, and italic is set only when the style equals 1.
         */
        @JvmStatic
        fun createTypeface(familyName: String?, weight: TextWeight, italic: Int): Typeface {
            return when {
                italic == 0 && weight == TextWeight.Normal && (familyName == null || familyName.isEmpty()) -> {
                    Typeface.DEFAULT
                }
                else -> {
                    val baseTypeface = if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, Typeface.NORMAL)
                    Typeface.create(baseTypeface, weight.typeface, italic == 1)
                }
            }
        }

        @JvmStatic
        fun openSource(path: String, fromRoot: Boolean): FilePath {
            // Copies the path into a TextBuffer so that PathParsing can read it; fromRoot is
            // passed through unchanged.
            val buffer = TextBuffer()
            buffer.writeText(path)
            return PathParsing.parse(buffer, fromRoot)
        }

        @JvmStatic
        fun openFile(file: File): FilePath {
            // Uses the File's string form and always passes fromRoot as false.
            return openSource(file.toString(), false)
        }

        @JvmStatic
        fun launchAdOverlay(context: Context, adOverlayInfo: AdOverlayInfoParcel, shouldCallOnOverlayOpened: Boolean, thread: rm?) {
            // When H is 4 and z is null, no activity is started: the listeners held in y and R are
            // notified if present, then AdLauncher.launch opens the content.
            if (adOverlayInfo.H == 4 && adOverlayInfo.z == null) {
                val adListener = adOverlayInfo.y
                if (adListener != null) {
                    adListener.onAdClicked()
                }
                val overlayListener = adOverlayInfo.R
                if (overlayListener != null) {
                    overlayListener.R()
                }
                val parentActivity: Activity? = adOverlayInfo.A.g()
                val gmsgTransport = adOverlayInfo.x
                // The parent activity is used only when the transport asks for an activity context
                // and one is available; otherwise the given context is used.
                val openContext: Context = if (gmsgTransport != null && gmsgTransport.useActivityContext && parentActivity != null) parentActivity else context
                AdLauncher.launch(openContext, gmsgTransport, adOverlayInfo.F, gmsgTransport?.launchPayload, thread, adOverlayInfo.N)
                return
            }
            // Every other case starts AdActivity with the parcel wrapped in a one-entry bundle.
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfo.J.A)
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
            val bundle = Bundle(1)
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfo)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            // Starting an activity from a non-activity context needs this extra launch flag, so it
            // is added only then.
            if (context !is Activity) {
                intent.addFlags(268435456)
            }
            val flag = l8_2.Id
            // A feature flag read from AdSettings chooses the tracked start, which also receives
            // thread and N, over the plain start.
            if (AdSettings.current.flags.read(flag) as Boolean) {
                IntentStarter.startTracked(context, intent, thread, adOverlayInfo.N)
            } else {
                IntentStarter.start(context, intent)
            }
        }
    }

    /**
     * Cases 0 to 3 each call get on one holder and then read a value through a. Case 0 narrows a
     * Long to Int, which drops the high bits of values outside the Int range. Any other kicker
     * returns a new DefaultComponent on every call.
     */
    override fun get(): Any {
        when (kicker) {
            0 -> {
                X2_2.y.get()
                return (Z2_2.a.a() as Long).toInt()
            }
            1 -> {
                a4_2.y.get()
                return c4_2.a.a() as Boolean
            }
            2 -> {
                g4_2.y.get()
                return i4_2.c.a() as Boolean
            }
            3 -> {
                I3_2.y.get()
                return K3_2.a.a() as Boolean
            }
            else -> return DefaultComponent()
        }
    }

    /**
     * Both typeface overloads go through createTypeface; createDefault passes null, so the family
     * falls back to DEFAULT.
     */
    override fun createNamed(fontFamily: FontFamilyKind, weight: TextWeight, style: Int): Typeface {
        return createTypeface(fontFamily.name, weight, style)
    }

    override fun createDefault(weight: TextWeight, style: Int): Typeface {
        return createTypeface(null, weight, style)
    }

    /**
     * The name is ignored, and every caller gets the same silent sink.
     */
    override fun loggerFor(name: String?): LogSink {
        return SilentLog.INSTANCE
    }

    /**
     * The threshold works out to zero, so any negative time yields the previous frame and time
     * zero or later yields the replacement, a jump with no interpolation.
     */
    override fun valueAt(firstVisibleChild: Long, previousVisibleFrame: SpecVector?, replacementFrame: SpecVector?, lastVisibleChild: SpecVector?): SpecVector? {
        return if (firstVisibleChild < 0 * 1000000L) previousVisibleFrame else replacementFrame
    }

    /**
     * Velocity ignores time and returns the last vector unchanged.
     */
    override fun velocityAt(firstVisibleChild: Long, previousVisibleFrame: SpecVector?, replacementFrame: SpecVector?, lastVisibleChild: SpecVector?): SpecVector? {
        return lastVisibleChild
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun createInstance(algorithm: Provider?): Any {
        // Kicker 25 gives an ECDH KeyAgreement and any other kicker a SHA-512 MessageDigest; a
        // null provider uses the default lookup, and NoSuchAlgorithmException propagates to the
        // caller.
        return when (kicker) {
            25 -> if (algorithm == null) KeyAgreement.getInstance("ECDH")
                  else KeyAgreement.getInstance("ECDH", algorithm)
            else -> if (algorithm == null) MessageDigest.getInstance("SHA-512")
                    else MessageDigest.getInstance("SHA-512", algorithm)
        }
    }

    /**
     * Duration and delay are both zero for every kicker.
     */
    override fun durationMillis(): Int {
        return 0
    }

    override fun delayMillis(): Int {
        return 0
    }

    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes 1 to 8, 10 and 11 map to names; 9 and any other code log an empty message.
     */
    override fun onResult(resultCode: Int, obj: Any?) {
        val profileSource: String
        when (resultCode) {
            1 -> profileSource = "RESULT_INSTALL_SUCCESS"
            2 -> profileSource = "RESULT_ALREADY_INSTALLED"
            3 -> profileSource = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> profileSource = "RESULT_NOT_WRITABLE"
            5 -> profileSource = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> profileSource = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> profileSource = "RESULT_IO_EXCEPTION"
            8 -> profileSource = "RESULT_PARSE_EXCEPTION"
            10 -> profileSource = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> profileSource = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> profileSource = ""
        }
        // Codes 6, 7 and 8 log at error level with obj as the cause, so for those codes obj must
        // be a Throwable or null, or the cast fails.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", profileSource)
        } else {
            Log.e("ProfileInstaller", profileSource, obj as Throwable?)
        }
    }

    override fun selectModule(context: Context, file: String, resolution: ModuleVersions): ModuleChoice {
        // The remote version is requested with the last flag true only when no local version
        // exists, that is, when the local version is 0.
        val info = ModuleChoice()
        info.localVersion = resolution.getLocalVersion(context, file)
        if (info.localVersion != 0) {
            info.remoteVersion = resolution.getRemoteVersion(context, file, false)
        } else {
            info.remoteVersion = resolution.getRemoteVersion(context, file, true)
        }
        // With no local version, selection is 0 when remote is also 0, 1 when remote is positive
        // and -1 otherwise. With a local version, it is -1 when local is at least remote and 1
        // when remote is newer; for example, local 3 and remote 5 give 1.
        info.selection = if (info.localVersion == 0) {
            if (info.remoteVersion == 0) 0 else if (0 >= info.remoteVersion) -1 else 1
        } else {
            if (info.localVersion >= info.remoteVersion) -1 else 1
        }
        return info
    }
}
