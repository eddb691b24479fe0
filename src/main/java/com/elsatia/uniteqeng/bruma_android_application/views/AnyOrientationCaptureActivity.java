package com.elsatia.uniteqeng.bruma_android_application.views;

import com.journeyapps.barcodescanner.CaptureActivity;

//Capture activity in Zxing, Personalization
public class AnyOrientationCaptureActivity extends CaptureActivity {}
