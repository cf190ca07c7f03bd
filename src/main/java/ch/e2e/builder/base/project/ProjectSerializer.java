/*
 * Writes a project's settings to two XML files, the project file and the workspace file, each with
 * a "project" root. Each setting's workspace flag decides which file it lands in. Generic settings
 * go first into a "generic" element with "home" left out, and every other module gets an element
 * named after it. A value becomes an element named after its key, with a "type" attribute holding
 * the class name. Arrays nest one element per item, a ComplexProjectValue builds its own element,
 * and File values are stored relative to the project home. One lazily created instance does the
 * work.
 */
package ch.e2e.builder.base.project;

import ch.e2e.builder.base.application.E2EBuilder;
import ch.e2e.builder.base.message.SendMessageEvent;
import ch.e2e.builder.base.resource.MessageType;
import ch.e2e.dom.DomUtilities;
import ch.e2e.event.EventController;
import ch.e2e.io.FileUtilities;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Write a E2EBuilderProject into an XML file.
 */
public class ProjectSerializer implements ProjectConstants {

	private static ProjectSerializer serializer;

	private ProjectSerializer() {

	}

	/**
	 * After writing, also passes the project file to ProjectReader.setProjectFile.
	 */
	public static void serialize(E2EBuilderProject actualProject) {
		if (serializer == null) {
			serializer = new ProjectSerializer();
		}
		serializer.serializeProject(actualProject);
		ProjectReader.setProjectFile(actualProject.getProjectFile());
	}

	/**
	 * Writes like serialize but does not update ProjectReader.
	 */
	public static void serializeAs(E2EBuilderProject project) {
		if (serializer == null) {
			serializer = new ProjectSerializer();
		}
		serializer.serializeProject(project);
	}

	/**
	 * Both documents are built before either is written. If the first write throws, the second is
	 * skipped, and the exception is logged and reported as a SendMessageEvent instead of being
	 * passed up.
	 */
	private void serializeProject(E2EBuilderProject project) {
		File projectFile = checkProjectFile(project);
		Document projectDoc = createNewDocument(project, false);
		File projectWorkspaceFile = project.getProjectWorkspaceFile();
		Document projectWorkspaceDoc = createNewDocument(project, true);
		try {
			DomUtilities.serialize(projectFile, projectDoc, true, getClass().getClassLoader());
			DomUtilities.serialize(projectWorkspaceFile, projectWorkspaceDoc, true, getClass().getClassLoader());
		} catch (Exception ex) {
			String classname = getClass().getName();
			E2EBuilder.logger.severe("Caught a " + ex.getClass().getName() + " in " + classname + ".serializeProject");
			E2EBuilder.logger.throwing(classname, "serializeProject", ex);
			EventController.fire(new SendMessageEvent(this, ex.getMessage(), null, "fatalerror", "E2EBuilder", MessageType.APPLICATION_ERROR));
		}
	}
	
	/**
	 * A project without a project file gets one named after the project, resolved against the
	 * working directory. An existing file that cannot be written is deleted first, and missing
	 * parent folders are created.
	 */
	private File checkProjectFile(E2EBuilderProject project) {
		File projectFile = project.getProjectFile();
		if (projectFile == null) {
			projectFile = chooseProjectFile(project);
		}
		if (projectFile.exists() && !projectFile.canWrite()) {
			projectFile.delete();
		}
		if (projectFile.getParentFile() != null && !projectFile.getParentFile().exists()) {
			projectFile.getParentFile().mkdirs();
		}
		return projectFile;
	}
	
	private File chooseProjectFile(E2EBuilderProject project) {
		return new File(project.getName()).getAbsoluteFile();
	}

	@SuppressWarnings("unchecked")
	private Document createNewDocument(E2EBuilderProject project, Boolean workspace) {
		HashMap<String, ProjectSettingObjectMap> settings = project.getSettings();
		Document doc = DomUtilities.newDocument("project");
		Element projectNode = doc.getDocumentElement();
		writeGenericSettings(settings.get("generic"), projectNode, project, workspace);
		for (Iterator<String> iterator = settings.keySet().iterator(); iterator.hasNext();) {
			String module = iterator.next();
			if (!module.equals("generic")) {
				ProjectSettingObjectMap moduleSettings = settings.get(module);
				appendSettings(moduleSettings, module, projectNode, project, workspace);
			}
		}
		return doc;
	}
	
	@SuppressWarnings("unchecked")
	private void writeGenericSettings(ProjectSettingObjectMap settings, Element projectNode, E2EBuilderProject project, Boolean workspace) {
		Element genericNode = projectNode.getOwnerDocument().createElement("generic");
		if (settings != null) {
			for (Iterator<String> iterator = settings.keySet().iterator(); iterator.hasNext();) {
				String key = iterator.next();
				if (!key.equals("home")) {
					ProjectSettingObject pso = settings.getProjectSettingObject(key);
					if (pso.getWorkspace() == workspace) {
						appendValue(key, pso.getValue(), genericNode, project);
					}
				}
			}
		}
		projectNode.appendChild(genericNode);
	}

	/**
	 * For example, key "timeout" with Integer 30 becomes <timeout
	 * type="java.lang.Integer">30</timeout>. Any File is typed as java.io.File whatever its
	 * subclass, and a ComplexProjectValue element does not use the key.
	 */
	private void appendValue(String key, Object object, Element parentNode, E2EBuilderProject project) {
		if (object.getClass().isArray()) {
			appendArray(key, (Object[])object, parentNode, project);
		} else {
			String className;
			if (object instanceof File) {
				className = File.class.getName();				
			} else {
				className = object.getClass().getName();
			}
			if (object instanceof ComplexProjectValue) {
				Element element = ((ComplexProjectValue) object).toElement(parentNode.getOwnerDocument());
				parentNode.appendChild(element);
			} else {
				parentNode.appendChild(createValue(key, createValue(object, project), className, parentNode.getOwnerDocument()));
			}
		}
	}

	/**
	 * For example, key "paths" holding String[]{"a","b"} gives <paths type="[Ljava.lang.String;">
	 * with two child <paths type="java.lang.String"> elements.
	 */
	private void appendArray(String name, Object[] array, Element parentNode, E2EBuilderProject project) {
		Element arrayNode = parentNode.getOwnerDocument().createElement(name);
		arrayNode.setAttribute("type", array.getClass().getName());
		for (Object item : array) {
			appendValue(name, item, arrayNode, project);
		}
		parentNode.appendChild(arrayNode);
	}

	private void appendSettings(ProjectSettingObjectMap settings, String module, Element projectNode, E2EBuilderProject project, Boolean workspace) {
		Element moduleNode = projectNode.getOwnerDocument().createElement(module);
		for (Iterator<String> iterator = settings.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next();
			ProjectSettingObject pso = settings.getProjectSettingObject(key);
			if (pso.getWorkspace() == workspace) {
				appendValue(key, pso.getValue(), moduleNode, project);
			}
		}
		projectNode.appendChild(moduleNode);
	}
	
	/**
	 * A File is written relative to the project home; if that throws, the error is logged and the
	 * file's toString is used instead.
	 */
	private String createValue(Object object, E2EBuilderProject project) {
		if (object instanceof File) {
			try {
				return FileUtilities.getRelativePath((File)object, project.getProjectHome());
			} catch (Exception e) {
				E2EBuilder.logger.throwing(getClass().getName(), "createValue", e);
			}
		}
		return object.toString();
	}

	/**
	 * An empty value gives an element with no text node.
	 */
	private Element createValue(String name, String value, String classname, Document doc) {
		Element element = doc.createElement(name);
		element.setAttribute("type", classname);
		if (value.length() > 0) {
			element.appendChild(doc.createTextNode(value));
		}
		return element;
	}

}
