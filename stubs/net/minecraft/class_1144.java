// Stand-in: Minecraft's sound manager.
package net.minecraft;

public class class_1144 {
    private final class_1140 field_5590;

    public class_1144(class_1140 soundEngine) { field_5590 = soundEngine; }
}
