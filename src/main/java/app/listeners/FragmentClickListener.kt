package app.listeners

import android.view.View
import find.my.phone.by.clapping.view.GameFragment

/**
 * The game screen's feature rows once their feature opened: kind 0 the vibration row, 1 the
 * flashlight row; the same actions as the rows' own GameFragmentClickListener (6 and 7).
 */
internal class FragmentClickListener(fragment: GameFragment, kind: Int) :
    View.OnClickListener by GameFragmentClickListener(fragment, if (kind == 0) 6 else 7)
