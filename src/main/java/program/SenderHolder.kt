/*
 * Wraps an AnalyticsTracker so it can be passed around as sender.
 */
package program

import db.AnalyticsTracker

class SenderHolder(val sender: AnalyticsTracker)
