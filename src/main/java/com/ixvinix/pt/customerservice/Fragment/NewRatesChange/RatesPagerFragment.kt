/*
 * Hosts three NewRatesChangeFragment pages in a ViewPager, one per plan type, and passes each one
 * the caller's package_code (as old_package_code) and wca. onViewCreated sets the header from
 * strGprsDesc and registers a listener that switches a tab label between bold and regular fonts.
 * It then builds the pages and links tabs to pages with TabLayoutMediator before spacing the tab
 * views. Page order in createTabFragments must match title order in tabTitleMenu, because both
 * lists are indexed by the same position.
 */
package com.ixvinix.pt.customerservice.Fragment.NewRatesChange

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvinix.pt.customerservice.Fragment.newMessageCenter.MessageFragmentAdapter
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.common.applyInsetsPadding
import com.ixvinix.pt.customerservice.util.StatusBarHelper.StatusBarMode
import com.ixvinix.pt.customerservice.databinding.RateChangeFragmentBinding

class RatesPagerFragment : Fragment() {
    private lateinit var binding: RateChangeFragmentBinding
    private lateinit var hostActivity: AppCompatActivity

    /**
     * Throws IndexOutOfBoundsException if position exceeds the title list, so the titles and pages
     * must be the same length.
     */
    private fun setTabTitle(tabTitle: ArrayList<String>, tab: TabLayout.Tab, position: Int) {
        tab.text = tabTitle[position]
    }


    /**
     * Builds pages with types "5G", "4G" and "4GTab" at positions 0, 1 and 2; each copies the same
     * two caller arguments.
     */
    private fun createTabFragments() : ArrayList<Fragment> {
        val fiveG = Bundle()
        fiveG.putString("type", "5G")
        fiveG.putString("old_package_code", requireArguments().getString("package_code"))
        fiveG.putString("wca", requireArguments().getString("wca"))

        val fourFiveG = Bundle()
        fourFiveG.putString("type", "4G")
        fourFiveG.putString("old_package_code", requireArguments().getString("package_code"))
        fourFiveG.putString("wca", requireArguments().getString("wca"))

        val fourTabG = Bundle()
        fourTabG.putString("type", "4GTab")
        fourTabG.putString("old_package_code", requireArguments().getString("package_code"))
        fourTabG.putString("wca", requireArguments().getString("wca"))

        // Each page gets its own Bundle, so the pages share no argument state.
        val fiveGFragment = NewRatesChangeFragment().apply { arguments = fiveG }
        val fourFiveGFragment = NewRatesChangeFragment().apply { arguments = fourFiveG }
        val fourTabDGFragment = NewRatesChangeFragment().apply { arguments = fourTabG }

        return arrayListOf(fiveGFragment, fourFiveGFragment, fourTabDGFragment)
    }



    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        hostActivity = activity as AppCompatActivity
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = RateChangeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyInsetsPadding(StatusBarMode.StatusBarAndActionBar)
        binding.headerText.text = requireArguments().getString("strGprsDesc")
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Walks TabLayout's view tree: child 0 holds the tab views, the tab's position
                // picks its view, and the second child of that view is taken as the label. The
                // casts throw if that structure differs.
                val tabLayout: LinearLayout =
                    (binding.tabs.getChildAt(0) as ViewGroup).getChildAt(tab.position) as LinearLayout
                val tabTextView: TextView = tabLayout.getChildAt(1) as TextView
                // Loads the font on every selection, using the hostActivity set in onAttach.
                val font = ResourcesCompat.getFont(hostActivity, R.font.noto_sans_cjk_tc_bold)
                tabTextView.typeface = font
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabLayout: LinearLayout =
                    (binding.tabs.getChildAt(0) as ViewGroup).getChildAt(tab.position) as LinearLayout
                val tabTextView: TextView = tabLayout.getChildAt(1) as TextView
                // Restores the regular weight so only the selected tab is bold.
                val font = ResourcesCompat.getFont(hostActivity, R.font.noto_sans_cjk_tc_regular)
                tabTextView.typeface = font
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        val tabFragments  = createTabFragments()

        // The child fragment manager ties the pages to this fragment's lifetime instead of the
        // activity's.
        val adapter = MessageFragmentAdapter(tabFragments, childFragmentManager, lifecycle)

        binding.viewPager.adapter = adapter

        // The order must follow createTabFragments: position 0 gets the 5G title and the "5G"
        // page.
        val tabTitleMenu = arrayListOf(
            resources.getString(R.string.rate_5g),
            resources.getString(R.string.rate_4g),
            resources.getString(R.string.rate_4g_tab)
        )

        // attach creates the tabs from the adapter, so it must run before the margin loop; before
        // this call tabCount is 0.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            setTabTitle(tabTitleMenu, tab, position)
        }.attach()

        // With three pages this visits tab views 0 to 2, and each gets a right margin of 20
        // pixels, which requestLayout then applies.
        for (i in 0 until binding.tabs.tabCount) {
            val tabView = (binding.tabs.getChildAt(0) as ViewGroup).getChildAt(i)
            val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 20, 0)
            tabView.requestLayout()
        }
    }

}
