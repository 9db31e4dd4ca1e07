package dev.justice.ui;

/**
 * The control a settings row renders — both how it's drawn and what a click or
 * drag on it does.
 */
public enum Widget {

    /** On/off, drawn as a sliding knob. */
    SWITCH,

    /** Numeric, dragged along a track between a minimum and maximum. */
    SLIDER,

    /** Cycles through a fixed list of names. */
    CHOICE,

    /** Free text. */
    TEXT,

    /** A key binding. */
    KEYBIND,

    /** A one-shot action tile; carries a callback rather than an on/off state. */
    ACTION
}
