package com.app.vodioapp.ui.controls;

/**
 * Which half of a page turn (or of the drawer's slide) a channel header is in: the page it left
 * (left), the page it goes to (right), or none yet.
 */
enum HeaderLocation
{
    LocationNone,
    LocationLeft,
    LocationRight
}
