package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records what a composition emits, in order, instead of drawing it. */
public final class Composer {

    /** Each node is the emitted name followed by its inputs. */
    public final List<List<Object>> nodes = new ArrayList<>();

    public void emit(String name, Object... inputs) {
        List<Object> node = new ArrayList<>();
        node.add(name);
        node.addAll(Arrays.asList(inputs));
        nodes.add(node);
    }
}
