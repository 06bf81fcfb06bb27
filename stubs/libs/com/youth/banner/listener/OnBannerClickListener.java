package com.youth.banner.listener;

/**
 * Stand-in for Youth Banner 1.4's OnBannerClickListener: told which banner image was tapped.
 */
public interface OnBannerClickListener {

    /** position is 1-based: the first image is 1. */
    void OnBannerClick(int position);
}
