/*
 * Feeds ViewPager2 with sale pages, creating a fresh SalePageFragment for each position and
 * tagging it with that position as pageIndex.
 */
package sale

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.sale.SalePageFragment
import find.my.phone.by.clapping.view.sale.SaleVipFirstFragment

/**
 * The pages of the first sale offer: one SalePageFragment for each of its three pages.
 */
class SalePagerAdapter(fragment: SaleVipFirstFragment) : FragmentStateAdapter(fragment) {
    /**
     * The page count follows SalePageFragment.iconIds, so adding an icon there adds a page.
     */
    override fun getItemCount(): Int = SalePageFragment.iconIds.size

    override fun createFragment(position: Int): Fragment {
        val page = SalePageFragment()
        page.pageIndex = position
        return page
    }
}
