/*
 * Routes view clicks from several screens through one View.OnClickListener. The constructor stores
 * an integer kind, an owner object and a clicked item. onClick switches on kind, casts owner and
 * item to the types that branch expects and checks them for null. The branch then opens a link,
 * shares an article, toggles a date filter section, follows a participant, logs an event and
 * navigates, reports a filter choice, or runs a dialog's neutral action. Whoever builds the router
 * must pair each kind with matching owner and item types, because a mismatch fails with
 * ClassCastException when the view is clicked.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import actions.ArticleActions;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventParams;

import app.ui.binding.LiveTrackingBinding;

import com.mylaps.eventapp.emociontimerapp.R;

import detail.ParticipantDetailAnalytics;

import app.navigation.directions.ActionGlobalTracking;

import app.ui.extensions.FragmentExtensionsKt;
import app.ui.extensions.NavControllerExtensionsKt;

import app.filter.DateRangeViewHolder;

import items.DateItem;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.Article;
import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment;
import nu.veldezo.event_core.feature.article.GeneralArticleFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment;
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment;

import options.FilterOptionViewHolder;

import share.ShareLauncher;

import ui.AlertDialogHolder;

import app.util.AnalyticsLogger;

import androidx.navigation.fragment.NavHostFragment;

/**
 * Click listener shared by several screens; {@code kind} selects the behaviour,
 * {@code owner} is the object acted on and {@code item} the clicked data.
 */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 6 have their own cases, and any other value,
     * negative ones included, takes the dialog branch.
     */
    public final int kind;
    /**
     * The object the branch acts on: a fragment, a view holder or a dialog holder. Its runtime
     * type must match what the kind's branch casts it to.
     */
    public final Object owner;
    /**
     * The clicked data for the branch: an Article, Participant, DateItem or FilterOption, or the
     * AlertDialog to dismiss in the default branch.
     */
    public final Object item;

    /**
     * General constructor. The arguments come in the order owner, kind, item, which differs from
     * the field order.
     */
    public ClickRouter(Object owner, int kind, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Each branch casts first and then calls Intrinsics.checkNotNullParameter, which throws
        // NullPointerException naming the parameter. A null owner or item therefore fails before
        // any side effect.
        switch (this.kind) {
            case 0:
                FeaturedArticleFragment featuredFragment = (FeaturedArticleFragment) this.owner;
                Article article = (Article) this.item;
                kotlin.reflect.KProperty<?>[] featuredProperties = new kotlin.reflect.KProperty<?>[0];
                Intrinsics.checkNotNullParameter(featuredFragment, "this$0");
                Intrinsics.checkNotNullParameter(article, "$article");
                // Opens the article's url through the fragment extension, with no analytics event
                // in this branch.
                FragmentExtensionsKt.openUrl(featuredFragment, article.url);
                return;
            case 1:
                Article sharedArticle = (Article) this.item;
                Fragment generalFragment = (GeneralArticleFragment) this.owner;
                kotlin.reflect.KProperty<?>[] generalProperties = new kotlin.reflect.KProperty<?>[0];
                Intrinsics.checkNotNullParameter(sharedArticle, "$article");
                Intrinsics.checkNotNullParameter(generalFragment, "this$0");
                // Only the article id goes into the share action. requireActivity throws
                // IllegalStateException if the fragment is not attached to an activity.
                ArticleActions.ShareArticle action = new ArticleActions.ShareArticle(sharedArticle.id);
                ShareLauncher.launch(generalFragment.requireActivity(), action);
                return;
            case 2:
                DateRangeViewHolder dateHolder = (DateRangeViewHolder) this.owner;
                DateItem dateItem = (DateItem) this.item;
                int dateHolderStable = 0;
                Intrinsics.checkNotNullParameter(dateHolder, "this$0");
                Intrinsics.checkNotNullParameter(dateItem, "$item");
                LiveTrackingBinding liveTrackingBinding = dateHolder.getBinding();
                LinearLayout dateContent = (LinearLayout) liveTrackingBinding.dateContent;
                Intrinsics.checkNotNullExpressionValue(dateContent, "binding.dateContent");
                // Both locals read the same binding field, so the icon line sees the visibility
                // that was just set. Example: a visible section (0, View.VISIBLE) becomes 8
                // (View.GONE) and the icon turns to ic_plus_small. A hidden section becomes
                // visible and shows ic_minus_small.
                LinearLayout dateContent2 = (LinearLayout) liveTrackingBinding.dateContent;
                Intrinsics.checkNotNullExpressionValue(dateContent2, "binding.dateContent");
                // Toggle the date section and switch the expand/collapse icon
                dateContent.setVisibility(dateContent2.getVisibility() == 0 ? 8 : 0);
                ((ImageView) liveTrackingBinding.toggleIcon).setImageResource(dateContent2.getVisibility() == 0 ? R.drawable.ic_minus_small : R.drawable.ic_plus_small);
                // The holder's filter callback gets the DATE key on every click, whether the
                // section opened or closed.
                dateHolder.getOnFilterSelected().invoke(EventFilterKey.DATE);
                return;
            case 3:
                ParticipantDetailBottomSheetFragment detailSheet = (ParticipantDetailBottomSheetFragment) this.owner;
                Participant clickedParticipant = (Participant) this.item;
                Intrinsics.checkNotNullParameter(detailSheet, "this$0");
                Intrinsics.checkNotNullParameter(clickedParticipant, "$participant");
                // The sheet handles the follow itself and passes itself as the second argument.
                detailSheet.onFollowClick(clickedParticipant, detailSheet);
                return;
            case 4:
                ParticipantDetailAfterFragment afterFragment = (ParticipantDetailAfterFragment) this.owner;
                Participant participant = (Participant) this.item;
                ParticipantDetailAfterFragment.Companion afterCompanion = ParticipantDetailAfterFragment.Companion;
                Intrinsics.checkNotNullParameter(afterFragment, "this$0");
                Intrinsics.checkNotNullParameter(participant, "$participant");
                ParticipantDetailAnalytics participantDetailAnalytics = afterFragment.getViewModel().analytics;
                participantDetailAnalytics.getClass();
                // The event carries only the participant id and is tracked before navigation
                // starts.
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("participant_detail_click_show_rankings", new AnalyticsEventParams.ParticipantParams(participant.id));
                participantDetailAnalytics.tracker.track(analyticsEvent);
                // Navigates to the ranking list using the NavController found for the after-race
                // fragment.
                AnalyticsLogger.navigate(R.id.action_participantDetailBottomSheetFragment_to_ranking_list, NavHostFragment.findNavController(afterFragment));
                return;
            case 5:
                ParticipantDetailDuringFragment duringFragment = (ParticipantDetailDuringFragment) this.owner;
                Participant participant2 = (Participant) this.item;
                Intrinsics.checkNotNullParameter(duringFragment, "this$0");
                Intrinsics.checkNotNullParameter(participant2, "$participant");
                ParticipantDetailDuringFragment.Companion duringCompanion = ParticipantDetailDuringFragment.Companion;
                ParticipantDetailAnalytics participantDetailAnalytics2 = duringFragment.getViewModel().analytics;
                participantDetailAnalytics2.getClass();
                // The id is read once, so the event and the tracking action use the same value.
                long participantId = participant2.id;
                AnalyticsEvent analyticsEvent2 = new AnalyticsEvent("participant_detail_click_show_on_map", new AnalyticsEventParams.ParticipantParams(participantId));
                participantDetailAnalytics2.tracker.track(analyticsEvent2);
                // The tracking action is built from the participant id and its race id and goes
                // through navigateSafely on the fragment's NavController.
                NavControllerExtensionsKt.navigateSafely(duringFragment.getNavController().getValue(), new ActionGlobalTracking(participantId, participant2.raceId));
                return;
            case 6:
                FilterOptionViewHolder optionHolder = (FilterOptionViewHolder) this.owner;
                FilterOption filterOption = (FilterOption) this.item;
                int optionHolderStable = 0;
                Intrinsics.checkNotNullParameter(optionHolder, "this$0");
                Intrinsics.checkNotNullParameter(filterOption, "$filterOption");
                String value = filterOption.getKey();
                // Only the option's key reaches the listener, and the second argument is always
                // null here.
                optionHolder.listener.onFilterSelected(value, null);
                return;
            default:
                AlertDialogHolder dialogHolder = (AlertDialogHolder) this.owner;
                AlertDialog dialog = (AlertDialog) this.item;
                Intrinsics.checkNotNullParameter(dialogHolder, "this$0");
                // The neutral listener is optional. When it is null, the click only dismisses the
                // dialog.
                DialogInterface.OnClickListener onClickListener = dialogHolder.neutralClickListener;
                if (onClickListener != null) {
                    // The dialog is passed as the DialogInterface, and the holder's goneCode is
                    // passed as the which argument.
                    onClickListener.onClick(dialog, dialogHolder.goneCode);
                }
                // Dismissal runs after the listener and also when no listener is set.
                dialog.dismiss();
                return;
        }
    }

    /**
     * Convenience constructor for sharing that fixes kind to 1, so the share branch handles the
     * click. Note the argument order here is item, then owner.
     */
    public ClickRouter(Article item, GeneralArticleFragment owner) {
        this.kind = 1;
        this.item = item;
        this.owner = owner;
    }
}
