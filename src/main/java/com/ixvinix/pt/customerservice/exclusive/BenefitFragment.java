package com.ixvinix.pt.customerservice.exclusive;

import androidx.fragment.app.Fragment;

/**
 * The benefit tab of NewExclusiveBenefit. Written from its caller, which only creates it and
 * puts it into the content area.
 */
public class BenefitFragment extends Fragment {
}
