/*
 * Stand-in for the set-top-box control SDK's channel record, an outside part that can't be had
 * here. The code reads nothing of a channel; it only counts and converts them.
 */
package com.ch.stbctrlapp.data;

public class STBChannelData {
}
