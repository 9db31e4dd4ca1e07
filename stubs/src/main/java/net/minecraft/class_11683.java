package net.minecraft;

/** Stand-in for the crumbling overlay a model may be submitted with (class_11683). */
public class class_11683 {
}
