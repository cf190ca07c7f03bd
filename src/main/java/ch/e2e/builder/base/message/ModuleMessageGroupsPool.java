package ch.e2e.builder.base.message;

import ch.e2e.builder.base.module.E2EBuilderModule;
import ch.e2e.swing.MessageGroup;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 *
 * MessageGroupsPool which supports modules: it keeps the registered
 * modules by name and is able to instantiate their message groups
 * 
 * Message group implementations with a constructor taking the module
 * as argument are created with it, all others by the default pool
 * 
 */
public class ModuleMessageGroupsPool extends MessageGroupsPool {
    /**
     * Registered modules, keyed by module name.
     */
    private HashMap<String, E2EBuilderModule> modules = new HashMap<String, E2EBuilderModule>();    
    
    /**
     * Returns the singleton instance of the modulemessage group pool
     * 
     * @return ModuleMessageGroupsPool
     */
    public static ModuleMessageGroupsPool getInstance() {
        // Only works if the shared pool instance was created as this subclass. Otherwise the cast
        // throws ClassCastException.
        return (ModuleMessageGroupsPool) MessageGroupsPool.getInstance();
    }       

    
    /**
     * Registers a message group with it's module
     * 
     * @param module the module of which module message group shall be registered
     * @param type the type of the message group
     * @param messageGroupType the implementation class of the message group
     */
    public void registerMessageGroup(E2EBuilderModule module, Class type, Class messageGroupType) {
        // A second module with the same name replaces the earlier one in the map.
        super.registerMessageGroup(module.getName(), type, messageGroupType);
        modules.put(module.getName(), module);
    }

    
    /**
     * Creates a message group by instantiating the correct class
     * 
     * @param name the name of the message group
     * @param moduleName the name of the module, to which the group belongs
     * @param messageGroupClass the implementation class of the message group
     * @return the created message group
     */
    @Override
    protected MessageGroup createGroup(String name, String moduleName, Class messageGroupClass) {
        MessageGroup messageGroup;
        Constructor constructor;
        
        try {
            // Only a public constructor taking exactly E2EBuilderModule is found.
            constructor = messageGroupClass.getConstructor(E2EBuilderModule.class);
            // If the module was never registered here, the constructor receives null.
            messageGroup = (MessageGroup) constructor.newInstance(modules.get(moduleName));
        } catch (NoSuchMethodException e) {
            // With no such constructor, the group is created by the default pool.
            messageGroup = super.createGroup(name, moduleName, messageGroupClass); 
        } catch (Exception e) {
            // Any other reflection or constructor failure is wrapped, keeping its cause.
            throw new IllegalArgumentException("Cannot create message group " + messageGroupClass.getName(), e);
        }        

        return messageGroup;
    }
}
