/*
 * Builds the user sections screen from the hardware config. It creates one split panel for each
 * fader block that has a labelled left panel, puts them into paging thumbnail strips for both
 * surfaces, and marks each panel with the user split whose start block it has reached. After
 * activate it listens to the UserSplitModel and HardwareConfig: split model changes re-mark the
 * panels, local changes show or hide the apply/revert controls, and config updates rebuild the
 * strips and then re-mark. The same model is shared with every SplitPanel and with the
 * apply/revert behaviour, and cleanup removes the listeners that activate added.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.config.Surface;
import com.welvevia.consolepc.UserSplitData;
import com.welvevia.consolepc.config.FaderBlock;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.gui.commonoption.ApplyRevertOptionControls;
import com.welvevia.consolepc.gui.commonoption.gui.behaviours.ApplyRevertBehaviour;
import com.welvevia.panel.gui.WelveviaPanelFont;
import com.welvevia.util.Cleaner;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Main panel for doing the User Sections screen.
 * <p/>
 * The split panels of both surfaces are shown in a horizontally scrolling strip.
 */
public class UserSectionsPanel extends JPanel implements CEventListener, Cleaner {

	private final static String USER_ONE_INFO = "<html><center>A Split Configuration Must Contain A User 1 Split<br>Before It Can Be Saved Or Loaded To The Desk<center></html>";

	private final static String USER_SPLIT_LAYOUT_CHANGE_IMAGE
			= "images/PCSCREENS/OPTIONS/meter-usersplit-layout-change-message.png";
	/**
	 * Holds the first HardwareConfig that initDeskLayout finds; later rebuilds reuse this same
	 * object instead of asking for the instance again.
	 */
	private transient HardwareConfig savedConfig = null;

	/**
	 * One model shared by this panel, every SplitPanel it creates and the apply/revert behaviour,
	 * so edits made in any of them are seen by all.
	 */
	private final transient UserSplitModel userSplitModel = new UserSplitModel();
	/**
	 * Split panels for each surface in fader-block order; a block without a left panel label has
	 * none. They are replaced by initDeskLayout and marked by updateScreen by their block numbers.
	 */
	private transient ArrayList<SplitPanel> priSplitPanelNoDanglyList;
	private transient ArrayList<SplitPanel> secSplitPanelNoDanglyList;

	/**
	 * Reset Button for the Reset All to User 1
	 */
	private final transient JButton resetButton = new JButton("Reset all to User 1");
	/**
	 * Label that is shown if no user 1 split is defined.
	 */
	private final transient JLabel userOneInfoLabel = new JLabel(USER_ONE_INFO);
	/**
	 * Panel that holds the reset button at the bottom.
	 */
	private final transient JPanel resetPanel;
	private final static ImageIcon configChangedIcon = ImageMgr.getImageIcon(USER_SPLIT_LAYOUT_CHANGE_IMAGE);
	private ApplyRevertOptionControls applyRevertOptionControls;
	private ApplyRevertBehaviour meterApplyRevertBehaviour;


	/**
	 * Constructor for this panel.
	 */
	public UserSectionsPanel() {
		setLayout(new BorderLayout());

		getUserOneInfoLabel().setBounds(604, 90, 360, 50);
		getUserOneInfoLabel().setIcon(ImageMgr.getImageIcon("images/misc/Info48x48.png"));
		getUserOneInfoLabel().setVisible(false);

		GuiUtils.setupLargeButton(resetButton);
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Any open split pop-up is closed before the model is reset, so none stays open
				// over panels that are about to be re-marked.
				UserSplitPopUp.disposeInstance();

				userSplitModel.resetUserSplitData();
				// Re-marks the panels from the reset model.
				updateScreen();
			}
		});

		resetPanel = new JPanel();
		resetPanel.setOpaque(true);
		resetPanel.setBackground(Color.WHITE);
		resetPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		resetPanel.add(resetButton);

		resetButton.setPreferredSize(new Dimension(160, 60));
		resetButton.setFont(WelveviaPanelFont.PC_12);

		// In the SOUTH slot of the BorderLayout only the 300-pixel height is used, and the width
		// follows the container.
		resetPanel.setPreferredSize(new Dimension(1000, 300));


		// The controls must exist before initDeskLayout, which adds them to the top panel, and
		// before the visibility update that follows.
		meterApplyRevertBehaviour = new UserSectionApplyRevertBehaviour(userSplitModel);
		applyRevertOptionControls = new ApplyRevertOptionControls(meterApplyRevertBehaviour, configChangedIcon);
		// The controls start hidden unless the model already reports a change.
		updateVisibiliyApplyRevertPanel();

		initDeskLayout();
	}

	@Override
	public void activate() {

		// Listeners are registered before the model is activated and before the config update is
		// requested, so events caused by those calls reach this panel.
		userSplitModel.addEDTListener(this);

		userSplitModel.activate();

		HardwareConfig.getInstance().addEDTListener(this);

		// A CONFIG_UPDATED event that follows is handled in eventGenerated by rebuilding the
		// layout and re-marking the panels.
		HardwareConfig.getInstance().requestUpdate();

	}

	@Override
	public void cleanup() {
		// Undoes what activate did, in the same order: first the model listener and the model,
		// then the pop-up and the config listener.
		userSplitModel.removeListener(this);
		userSplitModel.cleanup();

		UserSplitPopUp.disposeInstance();

		HardwareConfig.getInstance().removeListener(this);
	}


	@Override
	public void eventGenerated(EventType eventType, Object closure, Object source) {
		if (eventType.equals(UserSplitModel.SPLIT_MODEL_CHANGED)) {

			updateScreen();

		} else if (eventType.equals(UserSplitModel.SPLIT_MODEL_LOCAL_CHANGE)) {
			updateVisibiliyApplyRevertPanel();
		} else if (eventType.equals(HardwareConfig.CONFIG_UPDATED)) {
			// Rebuilding comes first because the new panels start unmarked with their buttons
			// disabled, and updateScreen marks them and enables the buttons again.
			initDeskLayout();
			updateScreen();
		}
	}

	private void updateVisibiliyApplyRevertPanel() {

		// The apply/revert controls are shown only while the model reports hasChanged.
		boolean visible = userSplitModel.hasChanged();


		applyRevertOptionControls.setVisible(visible);
	}


	private void initDeskLayout() {

		// Only the first non-null instance is kept; while getInstance returns null, nothing is
		// built and the lists keep their previous contents.
		savedConfig = savedConfig == null ? HardwareConfig.getInstance() : savedConfig;
		if (savedConfig == null) {
			return;
		}

		setupSavedConfig(savedConfig);

		// Buttons stay disabled until updateScreen has marked the new panels and enables them at
		// its end.
		setSplitPanelButtonsEnabled(false);

		final ComponentThumbnailStrip priComponentThumbnailStrip = new ComponentThumbnailStrip(
				priSplitPanelNoDanglyList, savedConfig.getPrimarySurfaceName());
		final ComponentThumbnailStrip secComponentThumbnailStrip = new ComponentThumbnailStrip(
				secSplitPanelNoDanglyList, savedConfig.getSecondarySurfaceName());

		ComponentThumbnailStripPagingControlPanel componentThumbnailStripPagingControlPanel =
				new ComponentThumbnailStripPagingControlPanel(priComponentThumbnailStrip, secComponentThumbnailStrip);

		componentThumbnailStripPagingControlPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		// Scrolling the strip closes any open split pop-up.
		componentThumbnailStripPagingControlPanel.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {


			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				UserSplitPopUp.disposeInstance();
			}
		});
		// This method runs again on every config update, so the old strips and panels are removed
		// before the new ones are added.
		removeAll();
		add(componentThumbnailStripPagingControlPanel, BorderLayout.CENTER);
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
		topPanel.add(Box.createHorizontalGlue());

		topPanel.add(applyRevertOptionControls);

		// In the NORTH slot only the 100-pixel height is used, and the 3000-pixel width is
		// stretched or clipped to fit the container.
		topPanel.setPreferredSize(new Dimension(3000, 100));
		topPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		add(topPanel, BorderLayout.NORTH);
		add(resetPanel, BorderLayout.SOUTH);
		// Children were replaced, so the layout must be recomputed for the new strips to appear.
		revalidate();
	}





	/**
	 * Both lists must already be set by setupSavedConfig, or the loops have nothing to iterate.
	 */
	private void setSplitPanelButtonsEnabled(boolean flag) {
		for (SplitPanel panel : priSplitPanelNoDanglyList) {
			panel.setButtonEnabled(flag);
		}
		for (SplitPanel panel : secSplitPanelNoDanglyList) {
			panel.setButtonEnabled(flag);
		}
	}


	private void setupSavedConfig(HardwareConfig savedConfig) {
		priSplitPanelNoDanglyList = setUpSurface(savedConfig.getFaders(Surface.PRIMARY), 0);
		// Primary blocks count from 0, and secondary blocks are offset by the secondary surface's
		// start: a secondary block 2 with a start of 4 gets number 6.
		secSplitPanelNoDanglyList = setUpSurface(savedConfig.getFaders(Surface.SECONDARY), savedConfig.getSecondSurfaceStart());

	}

	/**
	 * firstBlockNumber is the surface's first block number across both surfaces: the secondary
	 * surface's block numbers count from 0, and the user splits count on from the primary's.
	 */
	private ArrayList<SplitPanel> setUpSurface(List<FaderBlock> faders, int firstBlockNumber) {

		// A surface without fader data gets an empty list, so its strip shows no panels.
		if (faders == null) {
			return new ArrayList<SplitPanel>();
		}
		ArrayList<FaderBlockPanelHolder> faderBlockPanelHolders = new ArrayList<FaderBlockPanelHolder>();
		ArrayList<SplitPanel> splitPanelNoDanglyList = new ArrayList<SplitPanel>();

		for (FaderBlock block : faders) {
			// The first pass gathers each block's panel labels into its holder before any split
			// panel is built.
			FaderBlockPanelHolder holder = new FaderBlockPanelHolder(block);


			for (PanelData panelData : block.getPanels()) {
				holder.createLabel(panelData);
			}
			faderBlockPanelHolders.add(holder);
		}


		for (FaderBlockPanelHolder faderBlockPanelHolder : faderBlockPanelHolders) {

			// A split panel is created for every block but kept only if the checks below pass.
			SplitPanel leftPanel = new SplitPanel(this, userSplitModel);

			boolean hasDangly = false;

			if (faderBlockPanelHolder.getTopLeft() != null) {
				leftPanel.getWelveviaPanel().add(faderBlockPanelHolder.getTopLeft());
			}

			if (faderBlockPanelHolder.getBottomLeft() != null) {
				leftPanel.getWelveviaPanel().add(faderBlockPanelHolder.getBottomLeft());
			}


			// A panel is kept only when it received at least one left label and the top-left and
			// bottom-left labels are not both blank; otherwise the block has no split panel.
			if (leftPanel.getWelveviaPanel().getComponentCount() > 0 && !hasDangly) {
				if (!faderBlockPanelHolder.isTopLeftBlank() || !faderBlockPanelHolder.isBottomLeftBlank()) {
					leftPanel.setFaderRangeLabel(faderBlockPanelHolder.fetchFaderString());
					// The stored number is the block's number across both surfaces, which
					// updateScreen compares with each user's start.
					leftPanel.setFaderBlockNumber(firstBlockNumber + faderBlockPanelHolder.getBlock().getBlockNumber());
					splitPanelNoDanglyList.add(leftPanel);
				}
			}

		}
		return splitPanelNoDanglyList;
	}


	protected void updateScreen() {
		// Each user in turn marks every panel at or beyond its start block, so a later user
		// overwrites an earlier one: in ascending order, user 2 at block 3 and user 3 at block 5
		// leave blocks 3 and 4 as user 2, and blocks 5 onward become user 3.
		final List<UserSplitData> users = userSplitModel.fetchSortedList();

		UserSplit userSplit;
		ImageIcon userIcon;

		for (UserSplitData userSplitData : users) {
			switch (userSplitData.getUser()) {
				case UserSplitModel.USER_ONE_ID:
					userSplit = UserSplit.USER_1_SPLIT;
					userIcon = ImageMgr.getImageIcon("images/sidecar/Label_User1.png");
					break;
				case UserSplitModel.USER_TWO_ID:
					userSplit = UserSplit.USER_2_SPLIT;
					userIcon = ImageMgr.getImageIcon("images/sidecar/Label_User2.png");
					break;
				case UserSplitModel.USER_THREE_ID:
					userSplit = UserSplit.USER_3_SPLIT;
					userIcon = ImageMgr.getImageIcon("images/sidecar/Label_User3.png");
					break;
				// An unrecognised user id is shown as user 1.
				default:
					userSplit = UserSplit.USER_1_SPLIT;
					userIcon = ImageMgr.getImageIcon("images/sidecar/Label_User1.png");
					break;

			}

			// A user whose start is still DEFAULT_FIRST_FADER marks no panel, so panels it does
			// not reach keep their current marking.
			if (userSplitData.getFaderBlockNumber() != UserSplitModel.DEFAULT_FIRST_FADER) {


				// Block numbers run across both surfaces, and a block without a split panel has none
				// to mark, so each panel is marked by its own block number: with a start of 1 and no
				// panel for block 1, the marking starts at block 2's panel.
				List<SplitPanel> splitPanels = new ArrayList<SplitPanel>(priSplitPanelNoDanglyList);
				// Both lists are joined in a new list, so the field lists themselves are left
				// unchanged.
				splitPanels.addAll(secSplitPanelNoDanglyList);
				for (SplitPanel splitPanel : splitPanels) {
					if (splitPanel.getFaderBlockNumber() >= userSplitData.getFaderBlockNumber()) {
						splitPanel.setUsersplit(userSplit);

						splitPanel.getUserLabel().setIcon(userIcon);
					}
				}
			}
		}
		// Panel buttons disabled by initDeskLayout become usable once the marking is done.
		setSplitPanelButtonsEnabled(true);
	}



	/**
	 * Returns the live list, which is replaced each time the layout is rebuilt.
	 */
	protected List<SplitPanel> getPriSplitPanelNoDanglyList() {
		return priSplitPanelNoDanglyList;
	}

	protected List<SplitPanel> getSecSplitPanelNoDanglyList() {
		return secSplitPanelNoDanglyList;
	}

	/**
	 * One value per user split; updateScreen maps the model's user ids onto these, using
	 * USER_1_SPLIT for an unknown id.
	 */
	enum UserSplit {
		USER_1_SPLIT,
		USER_2_SPLIT,
		USER_3_SPLIT
	}

	/**
	 * Getter for the user one info label
	 *
	 * @return - JLabel
	 */
	public JLabel getUserOneInfoLabel() {
		return userOneInfoLabel;
	}

	/**
	 * Getter for the hardware config model
	 *
	 * @return - hardware config model
	 */
	public HardwareConfig getSavedConfig() {
		// Null until initDeskLayout has found a HardwareConfig instance.
		return savedConfig;
	}


}
