// Stand-in: Minecraft's sound engine.
package net.minecraft;

public class class_1140 {
    private final class_4235 field_18949;

    public class_1140(class_4235 channels) { field_18949 = channels; }
}
