/*
 * Wraps one AnalyticsTracker so it can be passed as a single value.
 */
package app.following

import db.AnalyticsTracker

class SenderHolder(val sender: AnalyticsTracker)
