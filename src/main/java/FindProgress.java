/*
 * A small dialog shows a status line above a progress bar while devices are searched. init must
 * run before setStatus or the progress methods, because makeComponent creates the label and bar
 * they use. The bar starts indeterminate. setProgressSize switches it to a fixed maximum, and
 * setProgressValue then advances it by increments.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

class FindProgress extends Dialog{

  static final int WINDOW_WIDTH  = 200;
  static final int WINDOW_HEIGHT = 100;
  JProgressBar progressBar;
  JLabel stat;

  public FindProgress(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
  }

  void init(){
    Component comp = makeComponent();
    JPanel contentPane = new JPanel();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(comp, BorderLayout.CENTER);
    contentPane.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
    add(contentPane);

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // The position is computed from the fixed WINDOW_WIDTH and WINDOW_HEIGHT constants rather than
    // from the packed size.
    setLocation(screenSize.width/2-WINDOW_WIDTH/2,
		screenSize.height/2-WINDOW_HEIGHT/2);
    pack();
    // Replaces the initial fd_check_Key text set in makeComponent.
    setStatus(MyUtility.getString("fd_find_Key"));
  }

  protected Component makeComponent(){
    progressBar = new JProgressBar();
    progressBar.setIndeterminate(true);
    progressBar.setValue(0);
    progressBar.setStringPainted(true);
    stat = new JLabel(MyUtility.getString("fd_check_Key"));
    
    JPanel jp1 = new JPanel();
    GridBagLayout gbl1 = new GridBagLayout();
    GridBagConstraints gbc1 = new GridBagConstraints();

    jp1.setLayout(gbl1);
    Insets ins = new Insets(0, 0, 5, 0);
    gbc1.fill = GridBagConstraints.BOTH;
    gbc1.anchor = GridBagConstraints.WEST;
    gbc1.gridwidth = GridBagConstraints.REMAINDER;
    gbc1.insets = ins;
    gbl1.setConstraints(stat, gbc1);
    gbl1.setConstraints(progressBar, gbc1);
    jp1.add(stat);
    jp1.add(progressBar);

    JPanel jp = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    jp.setLayout(gbl);
    gbc.anchor = GridBagConstraints.NORTH;
    gbc1.weighty = 1.0;
    gbl.setConstraints(jp1, gbc);
    jp.add(jp1);
    return jp;
  }
  
  public void setProgressSize(int maximum){
    progressBar.setMaximum(maximum);
    // Resetting to zero before leaving indeterminate mode makes each new maximum start from an
    // empty bar.
    progressBar.setValue(0);
    progressBar.setIndeterminate(false);
  }
  
  void setProgressValue(int value){
    // Adds to the current value rather than setting it: at 3, setProgressValue(1) gives 4;
    // JProgressBar keeps the result within its maximum.
    int current = progressBar.getValue();
    progressBar.setValue(current + value);
  }
  
  void setStatus(String status){
    stat.setText(status);
  }
  
  void end(){
    dispose();
  }
}//end of class
