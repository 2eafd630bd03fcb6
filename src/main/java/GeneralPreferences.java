import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

//
// This is a General Preference Panel
// Contains the refresh check box and the refresh timer spinner.
//
public class GeneralPreferences extends MyComponent {
  // Refresh state, default false
  private static JCheckBox refreshCheckBox;
  private static JLabel refreshTimerSecLabel;
  private static JLabel refreshTimerLabel;
  private static JSpinner refreshTimerField;
  
  //initialize the components from param
  private void initComponentParam(MyPreferenceParam param) {
    // Sets the saved refresh state; the listener disables or enables the spinner only when the
    // state actually changes, so the spinner is set here as well.
    refreshCheckBox.setSelected(param.getGeneralRefreshOn());
    refreshTimerField.setEnabled(param.getGeneralRefreshOn());
    // Must fall within the spinner model range 10 to 300, or setValue throws
    // IllegalArgumentException.
    refreshTimerField.setValue(new Integer(param.getGeneralRefreshTime()));
  }
  
  //set the components' values to global param
  void setComponentParamToPreferenceParam(MyPreferenceParam param) {
    param.setGeneralRefreshOn(refreshCheckBox.isSelected());
    // The spinner model is built with int arguments, so its value is an Integer and this cast
    // holds.
    param.setGeneralRefreshTime(((Integer)refreshTimerField.getValue()).intValue());
  }
  
  // Create general preference component
  protected Component makeComponent (MyPreferenceParam param) {
    EmptyBorder empty = new EmptyBorder(5,5,5,5);
    JPanel jp0 = new JPanel();

    //Refresh Panel at the top
    refreshCheckBox = createCheckBox ("genepref_refresh_checkbox_Key", false, new MyCheckBoxListener());
    refreshTimerField = createNumberSpinner();
    refreshTimerLabel = createLabel("genepref_refresh_label_Key");
    refreshTimerSecLabel = createLabel("genepref_sec_label_Key");

    //Refresh panel
    JPanel jpRefresh = new JPanel();
    GridBagLayout jpRefresh_layout = new GridBagLayout();
    GridBagConstraints gbcRefSubpanel = new GridBagConstraints();
    jpRefresh.setLayout(jpRefresh_layout);

    gbcRefSubpanel.weightx = 1.0;
    gbcRefSubpanel.anchor = GridBagConstraints.WEST;
    gbcRefSubpanel.gridwidth = GridBagConstraints.REMAINDER;
    // Checkbox takes its own row; the label, spinner and seconds label share the next row left to
    // right.
    jpRefresh_layout.setConstraints(refreshCheckBox, gbcRefSubpanel);
    gbcRefSubpanel.weightx = 0.0;      
    gbcRefSubpanel.gridwidth = 1;
    jpRefresh_layout.setConstraints(refreshTimerLabel, gbcRefSubpanel);
    gbcRefSubpanel.gridwidth = GridBagConstraints.RELATIVE;
    gbcRefSubpanel.insets = new Insets (0, 10, 0, 0);
    jpRefresh_layout.setConstraints(refreshTimerField, gbcRefSubpanel);
    gbcRefSubpanel.gridwidth = GridBagConstraints.REMAINDER;
    gbcRefSubpanel.insets = new Insets (0, 5, 0, 0);
    jpRefresh_layout.setConstraints(refreshTimerSecLabel, gbcRefSubpanel);
    jpRefresh.add(refreshCheckBox);
    jpRefresh.add(refreshTimerLabel);
    jpRefresh.add(refreshTimerField);
    jpRefresh.add(refreshTimerSecLabel);

    jpRefresh.setBorder(new CompoundBorder(new TitledBorder(null, MyUtility.getString("genepref_refresh_title_Key"),
        TitledBorder.LEFT, TitledBorder.TOP), empty));

    GridBagLayout gbl0 = new GridBagLayout();
    GridBagConstraints gbc0 = new GridBagConstraints();
    jp0.setLayout(gbl0);

    gbc0.fill = GridBagConstraints.BOTH;
    gbc0.weighty = 1.0;
    gbc0.gridwidth = GridBagConstraints.REMAINDER;
    gbc0.anchor = GridBagConstraints.CENTER;
    gbc0.insets = new Insets(0,0,5,0);
    gbl0.setConstraints(jpRefresh, gbc0);
    jp0.add(jpRefresh);

    // Initiate component with existing param
    initComponentParam(param);
    return jp0;
  }

//Bound of integer
//{argument 1} initial value
//{argument 2} Minimum value
//{argument 3} Maximum value
//{argument 4} Step size

  private JSpinner createNumberSpinner() {
    // Refresh interval in seconds: default 60, range 10 to 300, step 1.
    int initialValue = 60;
    int minimum = 10;
    int maximum = 300;
    int step = 1;
    SpinnerNumberModel model = new SpinnerNumberModel(initialValue, minimum, maximum, step);
    return new JSpinner(model);
  }

  
  // Inner listener class to listen state changes for check boxes
  class MyCheckBoxListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      int state = e.getStateChange();
      if (state == ItemEvent.SELECTED) {
        refreshTimerField.setEnabled(true);
      } else if (state == ItemEvent.DESELECTED) {
        refreshTimerField.setEnabled(false);
      }
    }
  }
}
