// SKELETON
package com.app.vodioapp.ui.helpers;

public class MessageToast {}
