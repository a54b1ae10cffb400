package com.ixvinix.pt.customerservice.home;

import androidx.fragment.app.Fragment;

/**
 * The legacy app's site map, laid over the home page from its bottom bar with the arguments
 * "user_type" and "is_vip". Written from its callers, which only create and add it.
 */
public class AppMapFragment extends Fragment {
}
