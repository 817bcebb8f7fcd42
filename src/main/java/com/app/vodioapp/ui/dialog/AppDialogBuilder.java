// SKELETON
package com.app.vodioapp.ui.dialog;

public class AppDialogBuilder {}
