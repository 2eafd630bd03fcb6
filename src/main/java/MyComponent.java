/*
 * Builds Swing controls for preference panels. Each method creates a text field, password field,
 * label, button, radio button or check box, applies a standard alignment or size, and attaches any
 * listener it is given. Label and button text come from MyUtility.getString by key.
 * setTextToTxtField fills a text field from a value looked up in a BrSnmpPrinterParam.
 */
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class MyComponent {
  JTextField createTextField(int maxsize, boolean enable){
    JTextField comp = new JTextField(maxsize);
    comp.setHorizontalAlignment(JTextField.LEFT);
    // Pinning minimum and maximum to the preferred size, which follows the column count, keeps
    // layouts from stretching or shrinking the field.
    comp.setMinimumSize(comp.getPreferredSize());
    comp.setMaximumSize(comp.getPreferredSize());
    comp.setEditable(enable);
    return comp;
  }
  
  JTextField createTextField (int maxsize, boolean enable,
      String key, String value,
      FocusListener focs, DocumentListener docs){
    JTextField comp = createTextField(maxsize, enable);
    comp.addFocusListener(focs);
    // The same key and value go on the field and on its document, so a document listener, which
    // sees only the document, can tell which field changed.
    comp.putClientProperty(key, value);
    comp.getDocument().addDocumentListener(docs);
    comp.getDocument().putProperty(key, value);
    return comp;
  }

  JPasswordField createPasswordField (int maxsize, char c){
    JPasswordField comp = new JPasswordField(maxsize);
    comp.setEchoChar(c);
    comp.setHorizontalAlignment(JTextField.LEFT);
    comp.setMinimumSize(comp.getPreferredSize());
    comp.setMaximumSize(comp.getPreferredSize());
    return comp;
  }  
  
  // Creates component text label
  JLabel createLabel (String key) {
    JLabel comp;
    // A null key gives an empty label instead of a text lookup.
    if (key == null) {
      comp = new JLabel();
    } else {
      comp = new JLabel(MyUtility.getString(key));
    }
    comp.setHorizontalAlignment(JLabel.LEFT);
    comp.setVerticalAlignment(JLabel.BOTTOM);
    return comp;
  }

  JLabel createLabel (String key, JTextField textfield){
    JLabel comp = createLabel(key);
    comp.setLabelFor(textfield);
    return comp;
  }

  JLabel createLabel (String key, Dimension d, JTextField textfield){
    JLabel comp = createLabel(key, textfield);
    // Keeps the text's preferred width but forces the height to d.height, then fixes preferred,
    // minimum and maximum size to that.
    Dimension newSize = comp.getPreferredSize();
    newSize.height = d.height;
    comp.setPreferredSize(newSize);
    comp.setMinimumSize(newSize);
    comp.setMaximumSize(newSize);
    return comp;
  }

  JButton createButton (String key, ActionListener act, String command){
    JButton comp = new JButton(MyUtility.getString(key));
    comp.setActionCommand(command);
    comp.addActionListener(act);
    return comp;
  }

  JRadioButton createRadioButton (String key, ItemListener act){
    JRadioButton comp = new JRadioButton(MyUtility.getString(key));
    comp.addItemListener(act);
    return comp;
  }

  JRadioButton createRadioButton (String key, String command, ItemListener act){
    JRadioButton comp = createRadioButton(key, act);
    comp.setActionCommand(command);
    return comp;
  }

  JCheckBox createCheckBox(String key, boolean selected){
    JCheckBox comp = new JCheckBox(MyUtility.getString(key), selected);
    return comp;
  }

  JCheckBox createCheckBox(String key, boolean selected, ItemListener act){
    JCheckBox comp = createCheckBox(key, selected);
    comp.addItemListener(act);
    return comp;
  }
  
  String setTextToTxtField (JTextField txt, String keyString, boolean decode,
                             BrSnmpPrinterParam brsnmp) {
    AsnObject asnObject = brsnmp.getValue(keyString);
    String s = "";
    // For a null value the field is disabled, its text is left unchanged, and an empty string is
    // returned.
    if(asnObject.toString().equals("AsnNull")){
      txt.setEnabled(false);
    }
    else{
      if(decode){
        // decode requires an AsnOctets value; any other type throws ClassCastException.
        s = MyUtility.getDecodedString((AsnOctets)asnObject);
      }
      else{        
        // This uses reference comparison, so it matches only when the caller passes MyOID.MAC,
        // which interning makes identical; the first two characters are then dropped from the MAC
        // text.
        if (keyString == MyOID.MAC) {
          s = asnObject.toString().substring(2);
        } else {
          s = asnObject.toString();
        }
      }
      txt.setText(s);
    }
    return s;
  }
}
