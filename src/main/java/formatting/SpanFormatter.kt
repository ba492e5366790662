package formatting

import android.text.SpannableStringBuilder
import android.text.Spanned

/** String.format for styled text: fills %s / %1$s ... placeholders with the arguments, keeping their spans. */
object SpanFormatter {
    private val placeholder = Regex("%(?:(\\d+)\\$)?s")

    fun format(format: CharSequence, vararg args: CharSequence): Spanned {
        val out = SpannableStringBuilder(format)
        var next = 0
        // Right to left, so earlier positions stay valid while replacing.
        val matches = placeholder.findAll(format).toList()
        val indexes = matches.map { m -> m.groupValues[1].toIntOrNull()?.minus(1) ?: next++ }
        matches.zip(indexes).asReversed().forEach { (m, i) ->
            out.replace(m.range.first, m.range.last + 1, args.getOrElse(i) { "" })
        }
        return out
    }
}
