package com.h9c.wukong.app;

/**
 * Base of the screens that need no fragments: the same progress dialog, messages, requests and
 * finishActivity(int) as BaseFragmentActivity, which NetworkRequest drives.
 */
public class BaseActivity extends BaseFragmentActivity {
}
