/*
 * Holds a single analytics tracker reference as its only property.
 */
package app.participants

import db.AnalyticsTracker

class SenderHolder(val sender: AnalyticsTracker)
