// Stand-in: Minecraft's sound channel, one OpenAL source.
package net.minecraft;

public class class_4224 {
    private final int field_18893;

    public class_4224(int source) { field_18893 = source; }
}
