package app.theme

import android.content.res.ColorStateList
import app.event.EventManager

/** The selected event's secondary colour as a tint. */
fun getSecondaryColorStateList(): ColorStateList = EventManager.secondaryColorStateList
