// SKELETON
package com.app.actions;

public class ActionEvent {}
