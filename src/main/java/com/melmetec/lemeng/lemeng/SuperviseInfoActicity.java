/*
 * Screen that only declares the supervise-info layout and has no fields or behaviour of its own.
 */
package com.melmetec.lemeng.lemeng;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_supervise_info)
public class SuperviseInfoActicity extends BaseActivity {


	
}
