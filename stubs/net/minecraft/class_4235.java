// Stand-in: Minecraft's channel list; it runs tasks at once.
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

public record class_4235(List<class_4224> channels) {
    public void method_19727(Consumer<Stream<class_4224>> task) { task.accept(channels.stream()); }
}
