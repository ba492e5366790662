package participantdetail

import db.AnalyticsTracker

/** What the participant detail screens report to: the app's analytics. */
class EventRepository(val analytics: AnalyticsTracker)
