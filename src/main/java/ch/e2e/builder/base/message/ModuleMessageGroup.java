package ch.e2e.builder.base.message;

import ch.e2e.builder.base.module.E2EBuilderModule;

/**
 * Module specific message group, message group for E2E Builder
 * 
 */
public class ModuleMessageGroup extends XSLTMessageGroup {
    private E2EBuilderModule module;


    /**
     * The module must not be null, because its name becomes the group id.
     */
    public ModuleMessageGroup(E2EBuilderModule module) {
        this(module.getName());
        this.module = module;
    }


    /**
     * Creates the message group without a module
     *
     * @param id
     */
    public ModuleMessageGroup(String id) {
        super(id);
    }
    
    public E2EBuilderModule getModule() {
        return module;
    }
}
