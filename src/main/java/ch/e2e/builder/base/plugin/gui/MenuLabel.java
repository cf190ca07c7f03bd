package ch.e2e.builder.base.plugin.gui;

import ch.e2e.builder.base.resource.E2EBuilderTranslator;

import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * the goal of this class is to be able to produce menu labels
 * in one place. All the information required for these menu
 * entries is stored in the translation property files.
 * a translation is parsed as "label;mnemonic;keystroke", where
 * mnemonic and keystroke are optional. The first character of the
 * mnemonic part is used as mnemonic, the keystroke part is passed
 * to KeyStroke.getKeyStroke().
 */
public class MenuLabel
   {
   private String label;
   private int mnemonic;
   private KeyStroke keyStroke;
   private Icon icon;
   private String key;

   public MenuLabel(final String key)
      {
      this(E2EBuilderTranslator.getTranslation(key,key), null,key);
      }

   public MenuLabel(final String moduleName, final String key)
      {
      this(moduleName,key, null);
      }

   public MenuLabel(final String key, final Icon icon)
      {
      this(E2EBuilderTranslator.getTranslation(key,key), icon,key);
      }

   public MenuLabel(final String moduleName, final String key, final Icon icon)
      {
      this(E2EBuilderTranslator.getModuleTranslation(moduleName, key, key), icon,key);
      }

   /**
    * Parses "label;mnemonic;keystroke". The tokenizer also returns the ";" delimiters, so
    * "Save;S;control S" yields Save, ;, S, ;, control S. An empty mnemonic part, as in
    * "Save;;control S", reaches getMnemonic as a ";" token.
    */
   private MenuLabel(final String translation, final Icon icon,final String key)
      {
      // Only the stored key gets the prefix; the translation lookup in the public constructors
      // uses the bare key.
      this.key = "ch.e2e.builder." + key;
      this.icon = icon;
      final StringTokenizer labelTokens = new StringTokenizer(translation, ";", true);

      label = translation;
      keyStroke = null;
      // -1 means no mnemonic. It stays -1 when the translation has no mnemonic part or that part
      // is empty.
      mnemonic = -1;
      if (labelTokens.hasMoreTokens())
         {
         label = labelTokens.nextToken();
         if (labelTokens.hasMoreTokens())
            {
            //skip ";"
            labelTokens.nextToken();
            mnemonic = getMnemonic(labelTokens);
            if (labelTokens.hasMoreTokens())
               {
               // KeyStroke.getKeyStroke returns null for text it cannot parse, so keyStroke can be
               // null even when a keystroke part is present.
               keyStroke = KeyStroke.getKeyStroke(labelTokens.nextToken());
               }
            }
         }
      }

   public KeyStroke getKeyStroke()
      {
      return keyStroke;
      }

   public String getLabel()
      {
      return label;
      }

   public int getMnemonic()
      {
      return mnemonic;
      }

   public Icon getIcon()
      {
      return icon;
      }

   public String getKey()
      {
      return key;
      }

   /**
    * Consumes the mnemonic token and the ";" after it, so the next token is the keystroke text.
    * Only the first character counts: "Sx" gives 'S'. A ";" token means an empty mnemonic, and the
    * keystroke token is left unread.
    */
   private int getMnemonic(final StringTokenizer labelTokens)
      {
      int result = -1;

      if (labelTokens.hasMoreTokens())
         {
         final String codeString = labelTokens.nextToken();

         if (!codeString.equals(";"))
            {
            result = codeString.charAt(0);
            if (labelTokens.hasMoreTokens())
               {
               //skip the ";" in case we do not have a keystroke
               labelTokens.nextToken();
               }
            }
         }
      return result;
      }

   }
