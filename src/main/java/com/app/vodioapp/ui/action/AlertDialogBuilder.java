// SKELETON
package com.app.vodioapp.ui.action;

public class AlertDialogBuilder {}
