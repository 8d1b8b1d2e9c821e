/*
 * Loads a typeface from assets for each registered font and stores it on that font's entry. The
 * style is derived from the entry's style text. An asset that fails to load is logged and skipped,
 * so that entry keeps its previous typeface.
 */
package app.fonts

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import logging.FontLogger
import app.lifecycle.AssetPaths
import typefaces.FontRegistry

internal class FontLoader(
    private val registry: FontRegistry,
    private val context: Context,
    private val basePath: String,
    private val variant: String
) {
    fun load() {
        for (item in registry.fonts.values) {
            val path = AssetPaths.join(basePath, item.fileName, variant)
            val family = try {
                Typeface.createFromAsset(context.assets, path)
            } catch (e: Exception) {
                Log.w("FontLoader", "Failed to load font asset $path", e)
                continue
            }
            try {
                val italic = item.style.contains("Italic")
                val bold = item.style.contains("Bold")
                // Matching is case-sensitive: "BoldItalic" gives BOLD_ITALIC, "SemiBold" gives
                // BOLD, and "bold" gives NORMAL.
                val style = if (italic && bold) Typeface.BOLD_ITALIC else if (italic) Typeface.ITALIC else if (bold) Typeface.BOLD else Typeface.NORMAL
                // A restyled typeface is created only when the loaded family's own style differs
                // from the wanted one.
                if (family.style != style) {
                    item.typeface = Typeface.create(family, style)
                } else {
                    item.typeface = family
                }
            } catch (e: Exception) {
                FontLogger.instance.javaClass
            }
        }
    }
}
