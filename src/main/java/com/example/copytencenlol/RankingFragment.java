/*
 * Empty Fragment subclass with no layout or behaviour of its own.
 */
package com.example.copytencenlol;

import android.support.v4.app.Fragment;

public class RankingFragment extends Fragment {

}
