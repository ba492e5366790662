/*
 * Small UI helpers: list-backed LiveData, distance text, lifecycle-bound coroutines, opening links
 * in a Custom Tab, spinner drawables, RecyclerView clicks, square bitmaps and pressed-state tints.
 * The functions don't call each other. openUrl and createProgressDrawable both read
 * EventManager.primaryColor. formatDistance reads its unit from UnitSettings unless one is passed.
 */
@file:JvmName("AppExtensionsKt")

package app.ui.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.mylaps.eventapp.emociontimerapp.R
import app.event.EventManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.UnitDistance
import units.UnitSettings
import app.extensions.dpToPx
import java.math.RoundingMode
import java.text.DecimalFormat

fun <T> MutableLiveData<List<T>>.appendItems(items: List<T>) {
    // A new list replaces the old one rather than mutating it, so observers get a fresh value. A
    // null value counts as empty. Setting value directly means this must run on the main thread.
    this.value = this.value.orEmpty().toMutableList().apply { addAll(items) }
}

fun <T> MutableLiveData<List<T>>.clearItems() {
    this.value = emptyList()
}

fun Double.formatDistance(
    context: Context,
    withUnit: Boolean,
    decimals: Int = 1,
    unit: UnitDistance = UnitSettings.getDistanceUnit()
): String {
    // With decimals = 2 the pattern is "0.##", so trailing zeros drop. If unit.length is 1000,
    // then 1234.5 becomes "1.23" and 1000 becomes "1" (HALF_UP). Zero or negative decimals give a
    // whole number.
    val pattern = if (decimals > 0) "0.${"#".repeat(decimals)}" else "0"
    val formatter = DecimalFormat(pattern).apply { roundingMode = RoundingMode.HALF_UP }
    val formatted = formatter.format(this / unit.length)
    return if (withUnit) {
        "$formatted ${context.getString(unit.unitResId)}"
    } else {
        formatted
    }
}

fun LifecycleOwner.launchInLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit): Job {
    return lifecycleScope.launch {
        // The block starts each time the owner reaches state and is cancelled when it falls below
        // it, so it may run many times. The returned Job covers the whole loop.
        repeatOnLifecycle(state) {
            block()
        }
    }
}

fun Context.openUrl(url: String?) {
    // Null or invalid URLs only show a toast. The toolbar color is OR-ed with 0xff000000 to force
    // full alpha, so a translucent primary color still gives an opaque toolbar.
    if (URLUtil.isValidUrl(url)) {
        // Set fallback color scheme
        val defaultColors = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(EventManager.primaryColor or 0xff000000.toInt())
            .build()

        val customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(defaultColors)
            .setStartAnimations(this, R.anim.activity_bounce_enter, R.anim.activity_bounce_exit)
            .setExitAnimations(this, R.anim.activity_bounce_pop_enter, R.anim.activity_bounce_pop_exit)
            .build()

        // ActivityNotFoundException means no app can handle the URI. It becomes a toast instead of
        // a crash.
        try {
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, getString(R.string.error_url_no_app_found), Toast.LENGTH_SHORT).show()
        }
    } else {
        Toast.makeText(this, getString(R.string.error_url_invalid), Toast.LENGTH_SHORT).show()
    }
}

fun createProgressDrawable(context: Context): CircularProgressDrawable {
    // The 24 dp value is used as the circle's radius, not its diameter, so the spinner spans about
    // 48 dp plus the stroke.
    val size = 24.dpToPx()
    val strokeThickness = 4.dpToPx()
    val colors = intArrayOf(EventManager.primaryColor)

    return CircularProgressDrawable(context).apply {
        centerRadius = size.toFloat()
        strokeWidth = strokeThickness.toFloat()
        setColorSchemeColors(*colors)
        start()
    }
}

/**
 * The click hands back the holder itself, and the caller reads its position when needed.
 */
fun RecyclerView.ViewHolder.setOnViewHolderClick(view: View, onClick: (RecyclerView.ViewHolder) -> Unit) = view.setOnClickListener { onClick(this) }

/** A click on this view (a part of [holder]'s row) passes the holder's position. */
fun View.setOnViewHolderClick(holder: RecyclerView.ViewHolder, onClick: (Int) -> Unit) = setOnClickListener { onClick(holder.bindingAdapterPosition) }

/**
 * The position is read at click time, so it reflects moves since binding. It can be
 * RecyclerView.NO_POSITION while the item is being removed.
 */
fun RecyclerView.ViewHolder.setOnPositionClick(onClick: (position: Int) -> Unit) = itemView.setOnClickListener { onClick(this.bindingAdapterPosition) }

/**
 * Scaling by 1024 over the shorter side makes the bitmap cover a 1024x1024 square, centred, with
 * the longer side cropped equally. For example, 2000x1000 scales by 1.024 to 2048x1024 and is
 * drawn at x offset -512. The source is copied to ARGB_8888 before drawing.
 */
fun Bitmap.scaleTo1024(): Bitmap {
    val targetSize = 1024f
    val scale = targetSize / minOf(width, height)
    val scaledWidth = width * scale
    val scaledHeight = height * scale
    val xOffset = (targetSize - scaledWidth) / 2
    val yOffset = (targetSize - scaledHeight) / 2
    val targetRect = RectF(xOffset, yOffset, xOffset + scaledWidth, yOffset + scaledHeight)
    val bitmapConfig = Bitmap.Config.ARGB_8888
    val scaledBitmap = Bitmap.createBitmap(targetSize.toInt(), targetSize.toInt(), bitmapConfig)
    val canvas = Canvas(scaledBitmap)
    canvas.drawBitmap(copy(bitmapConfig, false), null, targetRect, null)
    return scaledBitmap
}

/**
 * The pressed state gets baseColor at alpha 130 of 255, about half opaque. All other states use
 * baseColor unchanged. The pressed entry must come first, because ColorStateList picks the first
 * matching state set.
 */
fun createPressedColorStateList(@ColorInt baseColor: Int): ColorStateList {
    val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_pressed))
    val colors = intArrayOf(ColorUtils.setAlphaComponent(baseColor, 130), baseColor)
    return ColorStateList(states, colors)
}
