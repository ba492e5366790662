/*
 * Dispatches LiveData updates for many screens through one Observer. The constructor stores an
 * integer kind and an owner object, and onChanged switches on kind, casting owner and the emitted
 * value to the types that branch expects. A branch then logs analytics, shows a dialog, plays an
 * animation, returns a scanned result, patches a ranking list, opens a share chooser, navigates,
 * filters values for another observer, or hooks a view-binding delegate to a view lifecycle.
 * Several branches take a Boolean but ignore its value, so any emission acts as a trigger. Callers
 * must pair each kind with the matching owner type, or the cast fails on the first update.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.g0_2;

import com.mylaps.eventapp.emociontimerapp.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventParams;

import app.navigation.directions.ActionGlobalImageOverlayFragment;

import app.ui.extensions.NavControllerExtensionsKt;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment;
import nu.veldezo.event_core.feature.article.ArticleViewModel;
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.qr.ScanQrFragment;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.selfie.SelfieFragment;
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.event_core.feature.share_result.ShareResultFragment;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.shared.util.FragmentViewBindingDelegate;
import nu.veldezo.shared.util.FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1;

import t0.b0_2;

import util.AnalyticsLogger;

import w1.m_2;

/**
 * LiveData observer shared by several screens; {@code kind} selects the behaviour
 * and {@code owner} is the object the behaviour acts on.
 */
public final class FragmentObserver implements Observer {
    /**
     * Chooses the branch in onChanged. Kind 11 wraps another observer, and any value outside 0 to
     * 11 takes the view-binding branch.
     */
    public final int kind;
    /**
     * The object the branch acts on: a fragment, the wrapped Observer for kind 11, or a
     * FragmentViewBindingDelegate in the default branch.
     */
    public final Object owner;

    /**
     * The arguments come in the order kind, owner, which is the reverse of ClickRouter's general
     * constructor.
     */
    public FragmentObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each branch casts before use. The Intrinsics checks throw NullPointerException for a
        // null owner, and also for a null value wherever "it" or "uri" is checked.
        switch (this.kind) {
            case 0:
                ArticleBottomSheetFragment articleFragment = (ArticleBottomSheetFragment) this.owner;
                String description = (String) obj;
                pa.f_2<Object>[] articleProperties = ArticleBottomSheetFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(articleFragment, "this$0");
                ArticleViewModel articleViewModel = (ArticleViewModel) articleFragment.viewModel.getValue();
                ArticleDataSource articleDataSource = articleViewModel.dataSource;
                articleDataSource.getClass();
                // The emitted string goes into the event together with the view model's articleId,
                // so each change of the observed text produces one "update_view" event.
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("update_view", new AnalyticsEventParams.ArticleUpdateParams(description, articleViewModel.articleId));
                articleDataSource.tracker.track(analyticsEvent);
                return;
            case 1:
                ProfileSetupImageFragment imageFragment = (ProfileSetupImageFragment) this.owner;
                ((Boolean) obj).booleanValue();
                // The Boolean is unboxed but not inspected, so true and false both show the dialog
                // held by photoDialog. A null value throws NullPointerException while unboxing.
                ProfileSetupImageFragment.Companion imageCompanion = ProfileSetupImageFragment.INSTANCE;
                Intrinsics.checkNotNullParameter(imageFragment, "this$0");
                ((androidx.appcompat.app.b_2) imageFragment.photoDialog.getValue()).show();
                return;
            case 2:
                ProfileSetupStartNumberFragment startNumberFragment = (ProfileSetupStartNumberFragment) this.owner;
                ((Boolean) obj).booleanValue();
                // Like kind 1, any emission, true or false, shakes the start-number input card.
                ProfileSetupStartNumberFragment.Companion startNumberCompanion = ProfileSetupStartNumberFragment.companion;
                Intrinsics.checkNotNullParameter(startNumberFragment, "this$0");
                CardView cardInput = (CardView) startNumberFragment.getBinding().content.cardInput;
                Animation animation = startNumberFragment.shakeAnimation;
                // If the animation was never assigned, Kotlin's uninitialized-property exception
                // is thrown, and the throw null after it is never reached.
                if (animation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("animation");
                    throw null;
                }
                cardInput.startAnimation(animation);
                return;
            case 3:
                ScanQrFragment scanFragment = (ScanQrFragment) this.owner;
                Participant scannedParticipant = (Participant) obj;
                pa.f_2<Object>[] scanProperties = ScanQrFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(scanFragment, "this$0");
                Intrinsics.checkNotNullParameter(scannedParticipant, "it");
                // The result bundle holds only the participant id, under the key
                // extra_participant_id. It is handed off with the "request_scanned_qr" request
                // key.
                Pair[] resultPairs = {new Pair("extra_participant_id", scannedParticipant.id)};
                v4.a_2.m(BundleKt.bundleOf(resultPairs), scanFragment, "request_scanned_qr");
                ((m_2) scanFragment.permissions.getValue()).o();
                return;
            case 4:
                RankingListFragment rankingFragment = (RankingListFragment) this.owner;
                Participant updatedParticipant = (Participant) obj;
                pa.f_2<Object>[] rankingProperties = RankingListFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(rankingFragment, "this$0");
                Intrinsics.checkNotNullParameter(updatedParticipant, "it");
                g0_2<List<Participant>> participantsData = rankingFragment.getRankingViewModel().participants;
                // Works on a copy: either the current value turned into a new mutable list, or a
                // new empty list when there is no value. Only the finished copy is posted back.
                List<Participant> current = participantsData.d();
                List participants = current != null ? CollectionsKt.toMutableList((Collection) current) : new ArrayList();
                Iterator iterator = participants.iterator();
                // Linear search for the first participant with the same id, ending at -1 when none
                // matches. Example: for ids 7, 12 and 30, an update for id 12 stops at index 1,
                // which is replaced. An update for 99 leaves index at -1.
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    } else if (((Participant) iterator.next()).id == updatedParticipant.id) {
                        break;
                    } else {
                        index++;
                    }
                }
                // Without a match nothing is posted, so updates for participants not in the list,
                // or arriving while the list is empty, are dropped.
                if (index != -1) {
                    participants.set(index, updatedParticipant);
                    participantsData.l(participants);
                    return;
                }
                return;
            case 5:
                SelfieFragment selfieFragment = (SelfieFragment) this.owner;
                Uri uri = (Uri) obj;
                pa.f_2<Object>[] selfieProperties = SelfieFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(selfieFragment, "this$0");
                Intrinsics.checkNotNullParameter(uri, "uri");
                b0_2 chooserBuilder = new b0_2(selfieFragment.requireActivity());
                chooserBuilder.b(uri);
                chooserBuilder.b = "Select app";
                chooserBuilder.a.setType("image/*");
                Intent chooserIntent = chooserBuilder.a();
                Intrinsics.checkNotNullExpressionValue(chooserIntent, "IntentBuilder(requireAct\u2026   .createChooserIntent()");
                // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app
                // read the shared content URI.
                chooserIntent.addFlags(1);
                selfieFragment.startActivity(chooserIntent);
                return;
            case 6:
                SelfieActionBottomSheetFragment selfieActionFragment = (SelfieActionBottomSheetFragment) this.owner;
                Uri imageUri = (Uri) obj;
                pa.f_2<Object>[] selfieActionProperties = SelfieActionBottomSheetFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(selfieActionFragment, "this$0");
                Intrinsics.checkNotNullParameter(imageUri, "it");
                FragmentActivity activity = selfieActionFragment.requireActivity();
                b0_2 shareBuilder = new b0_2(activity);
                shareBuilder.b(imageUri);
                // Same share flow as kind 5, except that the chooser title comes from the
                // general_select_app string resource.
                shareBuilder.b = activity.getText(R.string.general_select_app);
                shareBuilder.a.setType("image/*");
                Intent shareIntent = shareBuilder.a();
                Intrinsics.checkNotNullExpressionValue(shareIntent, "IntentBuilder(requireAct\u2026   .createChooserIntent()");
                shareIntent.addFlags(1);
                selfieActionFragment.startActivity(shareIntent);
                return;
            case 7:
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                ((Boolean) obj).booleanValue();
                pa.f_2<Object>[] settingsProperties = SettingsFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Any emission, true or false, goes to the global profile setup destination
                // through AnalyticsLogger.navigate with the fragment's session store.
                AnalyticsLogger.navigate(R.id.action_global_profileSetupFragment, settingsFragment.getSessionStore());
                return;
            case 8:
                SettingsEditProfileGenderFragment genderFragment = (SettingsEditProfileGenderFragment) this.owner;
                ((Boolean) obj).booleanValue();
                pa.f_2<Object>[] genderProperties = SettingsEditProfileGenderFragment.$$delegatedProperties;
                // The emitted Boolean is not inspected, so every non-null emission reaches the
                // call below.
                Intrinsics.checkNotNullParameter(genderFragment, "this$0");
                ((m_2) genderFragment.navArgs.getValue()).o();
                return;
            case 9:
                ShareResultFragment shareResultFragment = (ShareResultFragment) this.owner;
                ((Boolean) obj).booleanValue();
                pa.f_2<Object>[] shareResultProperties = ShareResultFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(shareResultFragment, "this$0");
                // Any emission goes to the global selfie destination, passing the value held by
                // the fragment's lifecycleScope delegate.
                AnalyticsLogger.navigate(R.id.action_global_selfie, (m_2) shareResultFragment.lifecycleScope.getValue());
                return;
            case 10:
                TrackingMapFragment trackingFragment = (TrackingMapFragment) this.owner;
                ((Boolean) obj).booleanValue();
                pa.f_2<Object>[] trackingProperties = TrackingMapFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(trackingFragment, "this$0");
                m_2 mapNavigator = trackingFragment.getMapNavigator();
                // The overlay type is always TRACKING. Each emission opens the image overlay
                // through navigateSafely with the fragment's map navigator.
                ImageOverlayType type = ImageOverlayType.TRACKING;
                Intrinsics.checkNotNullParameter(type, "type");
                NavControllerExtensionsKt.navigateSafely(mapNavigator, new ActionGlobalImageOverlayFragment(type));
                return;
            case 11:
                // Forwards non-null values; booleans only when true
                Observer observer = (Observer) this.owner;
                Intrinsics.checkNotNullParameter(observer, "$observer");
                if (obj == null) {
                    return;
                }
                if (!(obj instanceof Boolean)) {
                    observer.onChanged(obj);
                    return;
                } else if (Intrinsics.areEqual(obj, Boolean.TRUE)) {
                    observer.onChanged(obj);
                    return;
                } else {
                    return;
                }
            default:
                FragmentViewBindingDelegate delegate = (FragmentViewBindingDelegate) this.owner;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) obj;
                Intrinsics.checkNotNullParameter(delegate, "this$0");
                // A null owner means no view lifecycle exists yet, so the emission is ignored.
                // Each non-null owner gets a new lifecycle observer bound to the delegate.
                if (lifecycleOwner != null) {
                    lifecycleOwner.getLifecycle().addObserver(new FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1(delegate));
                }
                return;
        }
    }
}
