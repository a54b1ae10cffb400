/*
 * Flattens a module list and its nested includes into one ordered set, and raises Koin's
 * definition-override error.
 */
package app.di;

import org.koin.core.instance.InstanceFactory;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.koin.core.error.DefinitionOverrideException;

import kotlin.jvm.internal.Intrinsics;

public abstract class ModuleUtils {
    public static final Set<DefinitionModule> flattenModules(List<DefinitionModule> modules) {
        Intrinsics.checkNotNullParameter(modules, "modules");
        Set<DefinitionModule> modulesSet = new LinkedHashSet<>();
        collectModules(modules, modulesSet);
        return modulesSet;
    }

    private static final void collectModules(List<DefinitionModule> modules, Set<DefinitionModule> modulesSet) {
        for (DefinitionModule module : modules) {
            // LinkedHashSet.add returns false for a module already seen, which stops recursion on
            // cycles and repeated includes. For A including B and B including A, flattening [A]
            // yields A, then B, and ends.
            if (modulesSet.add(module)) {
                collectModules(module.getIncludedModules(), modulesSet);
            }
        }
    }

    public static final void throwOverrideError(InstanceFactory factory, String mapping) {
        try {
            Intrinsics.checkNotNullParameter(factory, "factory");
            Intrinsics.checkNotNullParameter(mapping, "mapping");
            // Always throws. The try only routes this exception, or a failed null check, through
            // sneakyThrow unchanged.
            throw new DefinitionOverrideException("Already existing definition for " + factory.getBeanDefinition() + " at " + mapping);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
