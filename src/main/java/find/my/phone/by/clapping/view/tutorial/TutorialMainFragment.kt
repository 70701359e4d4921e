/*
 * Three fixed pages are shown in a ViewPager2, each built fresh by the nested adapter. Skip and
 * the last step both end the tutorial through TutorialButtonClickListener, with 0 passed for skip
 * and 1 for finishing. The Next button and onTutorialEvent share one path, next(), which decides
 * between turning the page and finishing. A TutorialCoroutine runs alongside for as long as the
 * view lives.
 */
package find.my.phone.by.clapping.view.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.listeners.BaseBindingFragment
import app.tutorial.TutorialButtonClickListener
import app.tutorial.TutorialCoroutine
import app.tutorial.TutorialPage0Fragment
import app.tutorial.TutorialPage1Fragment
import app.tutorial.TutorialPage2Fragment
import d9.TutorialMainBinding
import kotlinx.coroutines.launch

/**
 * The tutorial: three pages (the service button, the switches, the sensitivity bar). "Next" and a
 * clap heard on page 2 move on; on the last page they finish, and skip ends it at once. Both return
 * to the game screen.
 */
class TutorialMainFragment : BaseBindingFragment<TutorialMainBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        TutorialMainBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no binding, nothing is wired: no adapter, no button listeners and no
        // coroutine.
        val binding = binding ?: return
        binding.pager.adapter = PagesAdapter(this)
        binding.buttonSkip.setOnClickListener(TutorialButtonClickListener(this, 0))
        binding.buttonNext.setOnClickListener { next() }
        // The coroutine is launched in the view lifecycle's scope, so it is cancelled when the
        // view is destroyed, not when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch { TutorialCoroutine(this@TutorialMainFragment).run() }
    }

    /** A TutorialEvent: the page's task was done. */
    fun onTutorialEvent() = next()

    private fun next() {
        val pager = binding?.pager ?: return
        // With PAGE_COUNT 3, pages 0 and 1 move on to 1 and 2. On page 2 the tutorial finishes
        // instead.
        if (pager.currentItem < PAGE_COUNT - 1) {
            pager.currentItem = pager.currentItem + 1
        } else {
            // Finishing reuses the skip listener's class with 1, passing the Next button as the
            // clicked view.
            TutorialButtonClickListener(this, 1).onClick(binding?.buttonNext)
        }
    }

    private class PagesAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = PAGE_COUNT

        /**
         * Only positions 0..2 occur, because getItemCount is PAGE_COUNT. Any position from 2 up
         * gets page 2.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> TutorialPage0Fragment()
            1 -> TutorialPage1Fragment()
            else -> TutorialPage2Fragment()
        }
    }

    companion object {
        /**
         * This is the adapter's item count and next()'s last-page test at once. Raising it also
         * needs a new branch in createFragment.
         */
        const val PAGE_COUNT = 3
    }
}
