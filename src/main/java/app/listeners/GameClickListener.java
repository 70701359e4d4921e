/*
 * Click handler bound to one rating action: the constructor fixes the action and a
 * RatingViewModel, and each click writes a rating from 1 to 5 into the view model's selection and
 * atomically replaces its state flow with a copy. The copy marks the first n of five slots
 * SELECTED for rating n; the remaining slots take -10192987 when selection.enabled is true and
 * UNSELECTED otherwise. Ratings 1 to 3 pass true as the first copy flag, ratings 4 and 5 pass
 * false.
 */
package app.listeners;

import android.view.View;

import app.ads.AdController;
import kotlinx.coroutines.flow.MutableStateFlow;
import rating.RatingSelection;
import rating.RatingState;
import rating.RatingTarget;
import rating.RatingViewModel;

public final class GameClickListener implements View.OnClickListener {

    /**
     * Action type identifier
     */
    public final int action;

    /**
     * Target rating handler
     */
    public final RatingTarget target;

    /**
     * @param ratingViewModel rating handler
     * @param action rating action identifier
     *          (0 selects 5, 1 to 3 select that value, any other value selects 4)
     */
    public GameClickListener(RatingViewModel ratingViewModel, int action) {
        this.action = action;
        this.target = ratingViewModel;
    }

    @Override
    public final void onClick(View view) {
        RatingTarget ratingTarget = this.target;
        // Every branch increments AdController.actionCount, stores the rating in selection, then
        // swaps in a new state.
        switch (this.action) {
            case 0:
                // The cast always succeeds because target is final and assigned only from a
                // RatingViewModel; getClass() throws NullPointerException if it was constructed
                // with null.
                RatingViewModel ratingViewModel = (RatingViewModel) ratingTarget;
                ratingViewModel.getClass();
                AdController.actionCount++;
                ratingViewModel.selection.value = 5;
                // Compare-and-set retry loop: the state read into value is the expected one, and
                // if another writer replaced it before compareAndSet, the loop rereads and
                // rebuilds the copy instead of overwriting the newer state.
                while (true) {
                    MutableStateFlow stateFlow = ratingViewModel.state;
                    Object value = stateFlow.getValue();
                    RatingState ratingState = (RatingState) stateFlow.getValue();
                    // Rating 5 selects all five slots, so selection.enabled is never read in this
                    // branch.
                    if (stateFlow.compareAndSet(value, RatingState.copy(ratingState, false, false, RatingState.SELECTED, RatingState.SELECTED, RatingState.SELECTED, RatingState.SELECTED, RatingState.SELECTED, 2))) break;
                }
                break;
            case 1:
                RatingViewModel ratingViewModel2 = (RatingViewModel) ratingTarget;
                ratingViewModel2.getClass();
                AdController.actionCount++;
                RatingSelection ratingSelection = ratingViewModel2.selection;
                ratingSelection.value = 1;
                while (true) {
                    MutableStateFlow stateFlow2 = ratingViewModel2.state;
                    Object value2 = stateFlow2.getValue();
                    RatingState ratingState2 = (RatingState) stateFlow2.getValue();
                    // enabled is reread on every retry, so a change between attempts is reflected
                    // in the copy that finally lands.
                    boolean booleanValue = ratingSelection.enabled;
                    // Example: with enabled true, rating 1 yields SELECTED followed by four
                    // -10192987 slots; with enabled false, SELECTED followed by four UNSELECTED.
                    if (stateFlow2.compareAndSet(value2, RatingState.copy(ratingState2, true, false, RatingState.SELECTED, booleanValue ? -10192987 : RatingState.UNSELECTED, booleanValue ? -10192987 : RatingState.UNSELECTED, booleanValue ? -10192987 : RatingState.UNSELECTED, booleanValue ? -10192987 : RatingState.UNSELECTED, 2))) break;
                }
                break;
            case 2:
                RatingViewModel ratingViewModel3 = (RatingViewModel) ratingTarget;
                ratingViewModel3.getClass();
                AdController.actionCount++;
                RatingSelection ratingSelection2 = ratingViewModel3.selection;
                ratingSelection2.value = 2;
                while (true) {
                    MutableStateFlow stateFlow3 = ratingViewModel3.state;
                    Object value3 = stateFlow3.getValue();
                    RatingState ratingState3 = (RatingState) stateFlow3.getValue();
                    boolean booleanValue2 = ratingSelection2.enabled;
                    // Rating 2: two SELECTED slots, then three slots chosen by enabled.
                    if (stateFlow3.compareAndSet(value3, RatingState.copy(ratingState3, true, false, RatingState.SELECTED, RatingState.SELECTED, booleanValue2 ? -10192987 : RatingState.UNSELECTED, booleanValue2 ? -10192987 : RatingState.UNSELECTED, booleanValue2 ? -10192987 : RatingState.UNSELECTED, 2))) break;
                }
                break;
            case 3:
                RatingViewModel ratingViewModel4 = (RatingViewModel) ratingTarget;
                ratingViewModel4.getClass();
                AdController.actionCount++;
                RatingSelection ratingSelection3 = ratingViewModel4.selection;
                ratingSelection3.value = 3;
                while (true) {
                    MutableStateFlow stateFlow4 = ratingViewModel4.state;
                    Object value4 = stateFlow4.getValue();
                    RatingState ratingState4 = (RatingState) stateFlow4.getValue();
                    boolean booleanValue3 = ratingSelection3.enabled;
                    // Rating 3: three SELECTED slots, then two chosen by enabled.
                    if (stateFlow4.compareAndSet(value4, RatingState.copy(ratingState4, true, false, RatingState.SELECTED, RatingState.SELECTED, RatingState.SELECTED, booleanValue3 ? -10192987 : RatingState.UNSELECTED, booleanValue3 ? -10192987 : RatingState.UNSELECTED, 2))) break;
                }
                break;
            // Any action other than 0 to 3, including negatives, lands here and stores rating 4.
            default:
                RatingViewModel ratingViewModel5 = (RatingViewModel) ratingTarget;
                ratingViewModel5.getClass();
                AdController.actionCount++;
                RatingSelection ratingSelection4 = ratingViewModel5.selection;
                ratingSelection4.value = 4;
                while (true) {
                    MutableStateFlow stateFlow5 = ratingViewModel5.state;
                    Object value5 = stateFlow5.getValue();
                    RatingState ratingState5 = (RatingState) stateFlow5.getValue();
                    boolean booleanValue4 = ratingSelection4.enabled;
                    // Rating 4: four SELECTED slots and only the last chosen by enabled; the first
                    // flag is false, as for rating 5.
                    if (stateFlow5.compareAndSet(value5, RatingState.copy(ratingState5, false, false, RatingState.SELECTED, RatingState.SELECTED, RatingState.SELECTED, RatingState.SELECTED, booleanValue4 ? -10192987 : RatingState.UNSELECTED, 2))) break;
                }
        }
    }
}
