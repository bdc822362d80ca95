/*
 * Draws the main screen as a three-argument composable. invoke takes the inset padding, the
 * composer and a change mask, and emits a root row that holds an optional top bar and a weighted
 * column. The constructor only stores the UI state, labels, actions and layout flags, and invoke
 * reads them back on every composition. The column stacks an optional banner, an optional compact
 * header, and a box whose body is chosen by the current screen's ordinal, with a floating button
 * over it on two screens. Groups and nodes must open and close in matched order, and remembered
 * callbacks are rebuilt only when their inputs change.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Immutable holder of everything the screen needs. All behaviour is in invoke, which runs again on
 * each recomposition with the same field values, so a change to any input needs a new instance.
 */
public final class MainScreenContent implements ComposableFunction3 {
	/**
	 * Source of the screen, display mode, profile settings, item renderer and per-screen data that
	 * invoke branches on and passes down.
	 */
	public final MainUiState state;
	/**
	 * When true the full top bar is drawn. When false, and showSubtitle is set, a compact header
	 * row with its own navigation items is drawn instead.
	 */
	public final boolean showHeader;
	public final ActionSupplier dashboardTab;
	public final ActionSupplier historyTab;
	public final ActionSupplier watchImportTab;
	public final ActionSupplier routesTab;
	public final ActionSupplier settingsTab;
	public final ActionSupplier lightThemeOption;
	public final ActionSupplier darkThemeOption;
	public final ValueFunction darkModeState;
	/**
	 * Padding in dp applied on all four sides of the main column under the top bar.
	 */
	public final float topSpacing;
	/**
	 * The banner shows only when this is true, bannerDismissed is false and the screen is not
	 * Recording.
	 */
	public final boolean hasBanner;
	public final boolean bannerDismissed;
	public final ActionSupplier bannerMessage;
	public final boolean showSubtitle;
	/**
	 * Passed unchanged to the immersive, standard, details and refresh bodies.
	 */
	public final boolean isSyncing;
	public final ValueFunction onRefresh;
	public final ValueFunction onDismiss;
	public final ActionSupplier sessionTitle;
	public final ActionSupplier footerLabel;
	/**
	 * Read for its value in the immersive body and wrapped in remembered navigation callbacks in
	 * the immersive and details bodies.
	 */
	public final MutableValue navigationState;
	public final ActionSupplier importLabel;
	public final ValueFunction importAction;
	public final ActionSupplier historyLabel;
	public final ValueFunction historyAction;
	public final Context appContext;
	public final ValueFunction openRoutes;
	public final ValueFunction openSettings;
	public final ValueFunction openHistory;
	public final ObjectPairOperation tabSelector;
	public final ValueFunction watchImportLabel;
	public final ActionSupplier dashboardLabel;
	public final ObjectPairOperation routesSelector;
	/**
	 * Renderer handed to the start-screen bodies; invoke never calls it itself.
	 */
	public final ComposableFunction3 contentRenderer;
	public final ObjectPairOperation settingsSelector;
	public final ValueFunction syncAction;
	public final ValueFunction refreshAction;
	public final ActionSupplier dashboardAction;
	public final ValueFunction sortOptions;
	public final ObjectPairOperation tabIndexState;
	public final ComposableFunction3 tabRenderer;
	public final ObjectPairOperation tabItems;
	public final ValueFunction syncStatusAction;
	public final ValueFunction syncProgressAction;
	public final ValueFunction importProgressAction;
	/**
	 * Four Clock values from here on are passed only into remembered import, export and share
	 * callbacks; invoke reads nothing from them.
	 */
	public final Clock sheetState;
	public final Clock scrollState;
	public final ActionSupplier sectionTitleA;
	public final ValueFunction sectionActionB;
	public final Clock listState;
	public final Clock pagerState;
	public final ActionSupplier subtitleLabel;
	public final ActionSupplier statusTextA;
	public final ObjectPairOperation choiceSelector;
	public final ObjectPairOperation toggleSelector;
	public final ComposeCallback colorScheme;
	public final ActionSupplier tileLabelA;
	public final ActionSupplier tileLabelB;
	public final ActionSupplier tileLabelC;
	public final ActionSupplier detailLabelA;
	public final ActionSupplier detailLabelB;
	public final ActionSupplier detailLabelC;
	public final ActionSupplier emptyMessage;
	public final ActionSupplier retryLabel;
	public final ValueFunction retryAction;
	public final ValueFunction dismissAction;
	public final ValueFunction snoozeAction;
	public final ActionSupplier hintLabelA;
	public final ActionSupplier hintLabelB;
	public final ActionSupplier hintLabelC;
	public final ActionSupplier hintLabelD;
	public final ActionSupplier hintLabelE;
	public final ActionSupplier hintLabelF;
	public final ValueFunction sessionAction;
	/**
	 * Captured by the import and export callbacks, not read directly here.
	 */
	public final MutableValue navController;
	public final ActionSupplier errorLabelA;
	public final ActionSupplier errorLabelB;
	public final ActionSupplier errorLabelC;
	public final ActionSupplier errorLabelD;
	public final ActionSupplier errorLabelE;
	public final ActionSupplier errorLabelF;
	public final ObjectPairOperation filterSelector;
	public final ValueFunction clickActionA;
	public final ValueFunction clickActionB;
	public final ValueFunction clickActionC;
	public final ValueFunction clickActionD;
	public final ValueFunction clickActionE;
	public final ValueFunction clickActionF;
	public final ValueFunction clickActionG;
	public final ValueFunction clickActionH;
	public final ObjectPairOperation sortSelector;
	public final ActionSupplier footerNote;

	/**
	 * Stores each argument as given, with no checks, so null arguments are kept and only fail
	 * later where invoke dereferences them.
	 */
	public MainScreenContent(MainUiState state, boolean showHeader, ActionSupplier dashboardTab, ActionSupplier historyTab,
			ActionSupplier watchImportTab, ActionSupplier routesTab, ActionSupplier settingsTab,
			ActionSupplier lightThemeOption, ActionSupplier darkThemeOption, ValueFunction darkModeState,
			float topSpacing, boolean hasBanner, boolean bannerDismissed, ActionSupplier bannerMessage,
			boolean showSubtitle, boolean isSyncing, ValueFunction onRefresh, ValueFunction onDismiss,
			ActionSupplier sessionTitle, ActionSupplier footerLabel, MutableValue navigationState,
			ActionSupplier importLabel, ValueFunction importAction, ActionSupplier historyLabel,
			ValueFunction historyAction, Context appContext, ValueFunction openRoutes, ValueFunction openSettings,
			ValueFunction openHistory, ObjectPairOperation tabSelector, ValueFunction watchImportLabel,
			ActionSupplier dashboardLabel, ObjectPairOperation routesSelector, ComposableFunction3 contentRenderer,
			ObjectPairOperation settingsSelector, ValueFunction syncAction, ValueFunction refreshAction,
			ActionSupplier dashboardAction, ValueFunction sortOptions, ObjectPairOperation tabIndexState,
			ComposableFunction3 tabRenderer, ObjectPairOperation tabItems, ValueFunction syncStatusAction,
			ValueFunction syncProgressAction, ValueFunction importProgressAction, Clock sheetState,
			Clock scrollState, ActionSupplier sectionTitleA, ValueFunction sectionActionB, Clock listState,
			Clock pagerState, ActionSupplier subtitleLabel, ActionSupplier statusTextA,
			ObjectPairOperation choiceSelector, ObjectPairOperation toggleSelector, ComposeCallback colorScheme,
			ActionSupplier tileLabelA, ActionSupplier tileLabelB, ActionSupplier tileLabelC,
			ActionSupplier detailLabelA, ActionSupplier detailLabelB, ActionSupplier detailLabelC,
			ActionSupplier emptyMessage, ActionSupplier retryLabel, ValueFunction retryAction,
			ValueFunction dismissAction, ValueFunction snoozeAction, ActionSupplier hintLabelA,
			ActionSupplier hintLabelB, ActionSupplier hintLabelC, ActionSupplier hintLabelD,
			ActionSupplier hintLabelE, ActionSupplier hintLabelF, ValueFunction sessionAction,
			MutableValue navController, ActionSupplier errorLabelA, ActionSupplier errorLabelB,
			ActionSupplier errorLabelC, ActionSupplier errorLabelD, ActionSupplier errorLabelE,
			ActionSupplier errorLabelF, ObjectPairOperation filterSelector, ValueFunction clickActionA,
			ValueFunction clickActionB, ValueFunction clickActionC, ValueFunction clickActionD,
			ValueFunction clickActionE, ValueFunction clickActionF, ValueFunction clickActionG,
			ValueFunction clickActionH, ObjectPairOperation sortSelector, ActionSupplier footerNote) {
		this.state = state;
		this.showHeader = showHeader;
		this.dashboardTab = dashboardTab;
		this.historyTab = historyTab;
		this.watchImportTab = watchImportTab;
		this.routesTab = routesTab;
		this.settingsTab = settingsTab;
		this.lightThemeOption = lightThemeOption;
		this.darkThemeOption = darkThemeOption;
		this.darkModeState = darkModeState;
		this.topSpacing = topSpacing;
		this.hasBanner = hasBanner;
		this.bannerDismissed = bannerDismissed;
		this.bannerMessage = bannerMessage;
		this.showSubtitle = showSubtitle;
		this.isSyncing = isSyncing;
		this.onRefresh = onRefresh;
		this.onDismiss = onDismiss;
		this.sessionTitle = sessionTitle;
		this.footerLabel = footerLabel;
		this.navigationState = navigationState;
		this.importLabel = importLabel;
		this.importAction = importAction;
		this.historyLabel = historyLabel;
		this.historyAction = historyAction;
		this.appContext = appContext;
		this.openRoutes = openRoutes;
		this.openSettings = openSettings;
		this.openHistory = openHistory;
		this.tabSelector = tabSelector;
		this.watchImportLabel = watchImportLabel;
		this.dashboardLabel = dashboardLabel;
		this.routesSelector = routesSelector;
		this.contentRenderer = contentRenderer;
		this.settingsSelector = settingsSelector;
		this.syncAction = syncAction;
		this.refreshAction = refreshAction;
		this.dashboardAction = dashboardAction;
		this.sortOptions = sortOptions;
		this.tabIndexState = tabIndexState;
		this.tabRenderer = tabRenderer;
		this.tabItems = tabItems;
		this.syncStatusAction = syncStatusAction;
		this.syncProgressAction = syncProgressAction;
		this.importProgressAction = importProgressAction;
		this.sheetState = sheetState;
		this.scrollState = scrollState;
		this.sectionTitleA = sectionTitleA;
		this.sectionActionB = sectionActionB;
		this.listState = listState;
		this.pagerState = pagerState;
		this.subtitleLabel = subtitleLabel;
		this.statusTextA = statusTextA;
		this.choiceSelector = choiceSelector;
		this.toggleSelector = toggleSelector;
		this.colorScheme = colorScheme;
		this.tileLabelA = tileLabelA;
		this.tileLabelB = tileLabelB;
		this.tileLabelC = tileLabelC;
		this.detailLabelA = detailLabelA;
		this.detailLabelB = detailLabelB;
		this.detailLabelC = detailLabelC;
		this.emptyMessage = emptyMessage;
		this.retryLabel = retryLabel;
		this.retryAction = retryAction;
		this.dismissAction = dismissAction;
		this.snoozeAction = snoozeAction;
		this.hintLabelA = hintLabelA;
		this.hintLabelB = hintLabelB;
		this.hintLabelC = hintLabelC;
		this.hintLabelD = hintLabelD;
		this.hintLabelE = hintLabelE;
		this.hintLabelF = hintLabelF;
		this.sessionAction = sessionAction;
		this.navController = navController;
		this.errorLabelA = errorLabelA;
		this.errorLabelB = errorLabelB;
		this.errorLabelC = errorLabelC;
		this.errorLabelD = errorLabelD;
		this.errorLabelE = errorLabelE;
		this.errorLabelF = errorLabelF;
		this.filterSelector = filterSelector;
		this.clickActionA = clickActionA;
		this.clickActionB = clickActionB;
		this.clickActionC = clickActionC;
		this.clickActionD = clickActionD;
		this.clickActionE = clickActionE;
		this.clickActionF = clickActionF;
		this.clickActionG = clickActionG;
		this.clickActionH = clickActionH;
		this.sortSelector = sortSelector;
		this.footerNote = footerNote;
	}

	@Override
	public final Object invoke(Object contentState, Object composer, Object defaultMask) {
		ContentState padding = (ContentState) contentState;
		ProtoAssert comp = (ProtoAssert) composer;
		int changed = (Integer) defaultMask;
		// If the caller set neither bit 2 nor bit 4, the padding is compared with its remembered
		// value: bit 4 marks it changed, bit 2 unchanged. For example, a mask of 0 becomes 4 when
		// the padding differs and 2 when it matches.
		if ((changed & 6) == 0) {
			changed |= comp.changed(padding) ? 4 : 2;
		}
		// The second argument is false only when bits 1, 2 and 16 read 0, 1 and 1, e.g. 18 & 0x13
		// == 18. In that case shouldExecute may let the composer skip the whole body and reuse the
		// earlier output.
		if (comp.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
			UiModifier fillMaxSize = SizeModifiers.fillMaxSize;
			MainUiState mainUiState = this.state;
			Screen posterFrame = mainUiState.screen;
			ChallengeStatus exportCacheBlob = mainUiState.challengeStatus;
			ItemRenderer overlayItems = mainUiState.itemRenderer;
			Screen screenMode = mainUiState.screen;
			UserProfileSettings weatherText = mainUiState.profileSettings;
			Dimension emptyModifier = Dimension.EMPTY;
			Screen recording = Screen.Recording;
			UiModifier paddedModifier;
			// On the Recording screen only the top and bottom insets are applied and start and end
			// stay 0. Every other screen takes all four sides from the padding.
			if (posterFrame == recording) {
				paddedModifier = LayoutUtils.padding(emptyModifier, 0.0F, padding.topPadding(), 0.0F,
						padding.bottomPadding(), 5);
			} else {
				paddedModifier = LayoutUtils.paddingFrom(emptyModifier, padding);
			}
			// Root fills the whole available size, then applies the inset padding chosen above.
			UiModifier rootModifier = fillMaxSize.then(paddedModifier);
			StartArrangement startArrangement = Arrangements.START;
			VerticalAlignment top = Alignments.top;
			// Root is a start-arranged, top-aligned row, so the top bar and the column below sit
			// side by side.
			RowMeasurePolicy rowPolicy = RowLayout.measurePolicy(startArrangement, top, comp, 0);
			// Long.hashCode folds the 64-bit compound key into an int by XOR-ing its high and low
			// halves. Each layout node below repeats this and stores the result through the
			// keyHash setter.
			int keyHash = Long.hashCode(comp.compoundKeyHash);
			LocalMap locals = comp.currentLocalMap();
			UiModifier rowModifier = ComposeModifiers.materialize(comp, rootModifier);
			NodeConstructor constructor = NodeSetters.create;
			// Every layout node follows the same sequence: open a reusable node, create it on
			// first insertion or reuse the existing one, then set measure policy, locals, key hash
			// and modifier. Each node must later be closed by end(true).
			comp.startReusableNode();
			if (comp.inserting) {
				comp.createNode(constructor);
			} else {
				comp.useNode();
			}
			NodeSetter setPolicy = NodeSetters.measurePolicy;
			UiOps.set(setPolicy, comp, rowPolicy);
			NodeSetter setLocals = NodeSetters.locals;
			UiOps.set(setLocals, comp, locals);
			Integer hashValue = keyHash;
			NodeSetter setKeyHash = NodeSetters.keyHash;
			UiOps.set(setKeyHash, comp, hashValue);
			NodeApplier keyHashApplier = NodeSetters.keyHashApplier;
			UiOps.apply(comp, keyHashApplier);
			NodeSetter setModifier = NodeSetters.modifier;
			UiOps.set(setModifier, comp, rowModifier);
			boolean showHeader = this.showHeader;
			ActionSupplier dashboardTab = this.dashboardTab;
			ActionSupplier historyTab = this.historyTab;
			ActionSupplier watchImportTab = this.watchImportTab;
			ActionSupplier routesTab = this.routesTab;
			ActionSupplier settingsTab = this.settingsTab;
			ActionSupplier lightThemeOption = this.lightThemeOption;
			ActionSupplier darkThemeOption = this.darkThemeOption;
			ValueFunction darkModeState = this.darkModeState;
			// Sentinel that rememberedValue returns when nothing has been stored yet at that slot,
			// which forces the first build of each callback.
			EmptyValue empty = Remembered.EMPTY;
			if (showHeader) {
				// Each branch of every condition opens its own replace group with a distinct key,
				// even when empty, so the slots after it keep their positions whichever branch
				// runs.
				comp.startReplaceGroup(-648856606);
				Screen headerScreen = mainUiState.screen;
				ThemeMode themeMode = weatherText.themeMode;
				// Uses | rather than || so both checks always run; each compares against, and
				// records, its own stored value, and skipping one would shift the later
				// comparisons.
				boolean toggleInvalid = comp.changed(darkModeState) | comp.changedInstance(mainUiState);
				// rememberedValue takes no key and reads the slot at the current position, so the
				// order of these remember blocks must stay the same between compositions.
				Object themeToggle = comp.rememberedValue();
				if (toggleInvalid || themeToggle == empty) {
					// Rebuilt only when darkModeState or the state instance changes; otherwise the
					// same callback object is handed to the top bar and does not invalidate it.
					themeToggle = new StateCallback(darkModeState, mainUiState, 0);
					comp.updateRememberedValue(themeToggle);
				}
				Screens.topBar(headerScreen, themeMode, dashboardTab, historyTab, watchImportTab, routesTab,
						settingsTab, lightThemeOption, darkThemeOption, (ActionSupplier) themeToggle, comp, 0);
				comp.end(false);
			} else {
				comp.startReplaceGroup(-648022458);
				comp.end(false);
			}
			// weight(1) makes the column take all leftover space in the root row beside the top
			// bar, and the children are spaced 16 dp apart.
			UiModifier columnModifier = LayoutUtils.paddingAll(
					SizeModifiers.fillMaxHeight(Weights.weight(1.0F), 1.0F), this.topSpacing);
			SpacedArrangement columnSpacing = Arrangements.spacedBy(16.0F);
			HorizontalAlignment start = Alignments.start;
			ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(columnSpacing, start, comp, 6);
			int columnKeyHash = Long.hashCode(comp.compoundKeyHash);
			LocalMap columnLocals = comp.currentLocalMap();
			UiModifier columnMaterialized = ComposeModifiers.materialize(comp, columnModifier);
			comp.startReusableNode();
			if (comp.inserting) {
				comp.createNode(constructor);
			} else {
				comp.useNode();
			}
			UiOps.set(setPolicy, comp, columnPolicy);
			UiOps.set(setLocals, comp, columnLocals);
			// KeyHashes.update takes the place of the set-then-apply pair used on the root node
			// for the key hash.
			KeyHashes.update(columnKeyHash, comp, setKeyHash, comp, keyHashApplier);
			UiOps.set(setModifier, comp, columnMaterialized);
			// The banner is skipped on the Recording screen even when it is enabled and not
			// dismissed.
			if (this.hasBanner && !this.bannerDismissed && screenMode != recording) {
				comp.startReplaceGroup(-1578028142);
				ComposableContent bannerContent = ScreenSingletons.bannerContent;
				ButtonWidgets.actionButton(this.bannerMessage, null, false, null, null, null, bannerContent, comp,
						805306368, 510);
				comp.end(false);
			} else {
				comp.startReplaceGroup(-1577772516);
				comp.end(false);
			}
			// The compact header appears only when the full top bar is hidden, so the two never
			// show together.
			if (this.showSubtitle && !showHeader) {
				comp.startReplaceGroup(-1577591879);
				UiModifier headerRowModifier = SizeModifiers.fillMaxWidth(emptyModifier, 1.0F);
				SpacedArrangement headerSpacing = Arrangements.spacedBy(12.0F);
				VerticalAlignment centerVertically = Alignments.centerVertically;
				RowMeasurePolicy headerPolicy = RowLayout.measurePolicy(headerSpacing, centerVertically, comp, 54);
				int headerKeyHash = Long.hashCode(comp.compoundKeyHash);
				LocalMap headerLocals = comp.currentLocalMap();
				UiModifier headerMaterialized = ComposeModifiers.materialize(comp, headerRowModifier);
				comp.startReusableNode();
				if (comp.inserting) {
					comp.createNode(constructor);
				} else {
					comp.useNode();
				}
				UiOps.set(setPolicy, comp, headerPolicy);
				UiOps.set(setLocals, comp, headerLocals);
				KeyHashes.update(headerKeyHash, comp, setKeyHash, comp, keyHashApplier);
				UiOps.set(setModifier, comp, headerMaterialized);
				// Fixed 44 dp icon at the start of the header row, followed by a title column that
				// takes the remaining width through weight(1).
				Images.image(Painters.fromResource(com.valmevia.bravifen.R.drawable.bravifen_thumb, comp), "BraviFen icon",
						SizeModifiers.size(emptyModifier, 44.0F), null, null, 0.0F, comp, 440, 120);
				UiModifier titleModifier = Weights.weight(1.0F);
				ColumnMeasurePolicy titlePolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(2.0F), start,
						comp, 6);
				int titleKeyHash = Long.hashCode(comp.compoundKeyHash);
				LocalMap titleLocals = comp.currentLocalMap();
				UiModifier titleMaterialized = ComposeModifiers.materialize(comp, titleModifier);
				comp.startReusableNode();
				if (comp.inserting) {
					comp.createNode(constructor);
				} else {
					comp.useNode();
				}
				UiOps.set(setPolicy, comp, titlePolicy);
				UiOps.set(setLocals, comp, titleLocals);
				KeyHashes.update(titleKeyHash, comp, setKeyHash, comp, keyHashApplier);
				UiOps.set(setModifier, comp, titleMaterialized);
				LocalKey typographyKey = TypographyLocals.LOCAL;
				TypographyStyle titleStyle = ((TypeScale) comp.consume(typographyKey)).titleStyle;
				TextViews.text("BraviFen", null, 0L, null, 0L, FontWeights.bold, 0L, null, 0L, 0, false, 0, 0,
						titleStyle, comp, 1572870, 0, 131006);
				// Closes the title column; the next row with the version caption and theme buttons
				// is a sibling inside the header row.
				comp.end(true);
				RowMeasurePolicy actionsPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(6.0F),
						centerVertically, comp, 54);
				int actionsKeyHash = Long.hashCode(comp.compoundKeyHash);
				LocalMap actionsLocals = comp.currentLocalMap();
				UiModifier actionsMaterialized = ComposeModifiers.materialize(comp, emptyModifier);
				comp.startReusableNode();
				if (comp.inserting) {
					comp.createNode(constructor);
				} else {
					comp.useNode();
				}
				UiOps.set(setPolicy, comp, actionsPolicy);
				UiOps.set(setLocals, comp, actionsLocals);
				KeyHashes.update(actionsKeyHash, comp, setKeyHash, comp, keyHashApplier);
				UiOps.set(setModifier, comp, actionsMaterialized);
				TypographyStyle versionStyle = ((TypeScale) comp.consume(typographyKey)).captionStyle;
				TextViews.text("v1.4.37", null, ((Palette) comp.consume(PaletteLocals.LOCAL)).mutedText, null, 0L,
						null, 0L, null, 0L, 0, false, 0, 0, versionStyle, comp, 0, 0, 131066);
				// Whether the profile's theme mode is DARK decides which icon the toggle content
				// draws.
				boolean dark = weatherText.themeMode == ThemeMode.DARK;
				boolean toggleInvalid = comp.changed(darkModeState) | comp.changedInstance(mainUiState);
				Object themeToggle = comp.rememberedValue();
				if (toggleInvalid || themeToggle == empty) {
					// Same inputs as the top-bar toggle but tag 4 instead of 0; this block sits in
					// a separate group, so it reads a different slot.
					themeToggle = new StateCallback(darkModeState, mainUiState, 4);
					comp.updateRememberedValue(themeToggle);
				}
				// Toggle button followed by explicit light and dark buttons, each 32 dp.
				IconButtons.iconButton((ActionSupplier) themeToggle, SizeModifiers.size(emptyModifier, 32.0F), false,
						null, null, ComposableLambdas.remember(45590862, new ThemeIconContent(1, dark), comp), comp,
						1572912, 60);
				IconButtons.iconButton(lightThemeOption, SizeModifiers.size(emptyModifier, 32.0F), false, null, null,
						ScreenSingletons.lightThemeContent, comp, 1572912, 60);
				IconButtons.iconButton(darkThemeOption, SizeModifiers.size(emptyModifier, 32.0F), false, null, null,
						ScreenSingletons.darkThemeContent, comp, 1572912, 60);
				// The two end(true) calls close the actions row and then the header row, in that
				// order.
				comp.end(true);
				comp.end(true);
				// Navigation row scrolls horizontally with a remembered scroll state, so five
				// items can overflow a narrow width without being clipped away.
				UiModifier navModifier = ComposeModifiers.scroll(SizeModifiers.fillMaxWidth(emptyModifier, 1.0F),
						ComposeModifiers.rememberScrollState(comp), false);
				RowMeasurePolicy navPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(12.0F), top, comp, 6);
				int navKeyHash = Long.hashCode(comp.compoundKeyHash);
				LocalMap navLocals = comp.currentLocalMap();
				UiModifier navMaterialized = ComposeModifiers.materialize(comp, navModifier);
				comp.startReusableNode();
				if (comp.inserting) {
					comp.createNode(constructor);
				} else {
					comp.useNode();
				}
				UiOps.set(setPolicy, comp, navPolicy);
				UiOps.set(setLocals, comp, navLocals);
				KeyHashes.update(navKeyHash, comp, setKeyHash, comp, keyHashApplier);
				UiOps.set(setModifier, comp, navMaterialized);
				NavigationItems.navItem(dashboardTab, IconButtons.dashboardIcon(), "Dashboard", comp, 384);
				NavigationItems.navItem(watchImportTab, ImportIcons.watchIcon(), "Watch import", comp, 384);
				NavigationItems.navItem(historyTab, LayoutUtils.historyIcon(), "History", comp, 384);
				NavigationItems.navItem(routesTab, ButtonWidgets.routesIcon(), "Routes", comp, 384);
				NavigationItems.navItem(settingsTab, SettingsIcons.settingsIcon(), "Settings", comp, 384);
				comp.end(true);
				// Closes the replace group that the header opened with startReplaceGroup.
				comp.end(false);
			} else {
				comp.startReplaceGroup(-1573683492);
				comp.end(false);
			}
			// The box takes all remaining column height after the banner and header, and the
			// floating button is later aligned inside it.
			UiModifier boxModifier = SizeModifiers.fillMaxWidth(new WeightElement(1.0F, true), 1.0F);
			BoxMeasurePolicy boxPolicy = Boxes.measurePolicy(Alignments.topStart, false);
			int boxKeyHash = Long.hashCode(comp.compoundKeyHash);
			LocalMap boxLocals = comp.currentLocalMap();
			UiModifier boxMaterialized = ComposeModifiers.materialize(comp, boxModifier);
			comp.startReusableNode();
			if (comp.inserting) {
				comp.createNode(constructor);
			} else {
				comp.useNode();
			}
			UiOps.set(setPolicy, comp, boxPolicy);
			UiOps.set(setLocals, comp, boxLocals);
			KeyHashes.update(boxKeyHash, comp, setKeyHash, comp, keyHashApplier);
			UiOps.set(setModifier, comp, boxMaterialized);
			Alignments boxScope = Alignments.boxScope;
			// The switch goes by enum ordinal, so reordering Screen constants would change which
			// body each screen gets.
			int ordinal = screenMode.ordinal();
			boolean isSyncing = this.isSyncing;
			ValueFunction onRefresh = this.onRefresh;
			ValueFunction onDismiss = this.onDismiss;
			ActionSupplier sessionTitle = this.sessionTitle;
			MutableValue navigationState = this.navigationState;
			ValueFunction importAction = this.importAction;
			ActionSupplier historyLabel = this.historyLabel;
			ValueFunction historyAction = this.historyAction;
			Context appContext = this.appContext;
			ValueFunction openRoutes = this.openRoutes;
			ValueFunction openSettings = this.openSettings;
			ValueFunction openHistory = this.openHistory;
			ObjectPairOperation tabSelector = this.tabSelector;
			ObjectPairOperation tabIndexState = this.tabIndexState;
			ValueFunction importProgressAction = this.importProgressAction;
			Clock sheetState = this.sheetState;
			Clock scrollState = this.scrollState;
			Clock listState = this.listState;
			Clock pagerState = this.pagerState;
			ActionSupplier subtitleLabel = this.subtitleLabel;
			ActionSupplier statusTextA = this.statusTextA;
			ActionSupplier detailLabelA = this.detailLabelA;
			ActionSupplier detailLabelB = this.detailLabelB;
			ValueFunction sessionAction = this.sessionAction;
			MutableValue navController = this.navController;
			// Stays null unless the immersive branch finds a selection value, in which case it
			// becomes importLabel.
			ActionSupplier backAction = null;
			// Each handled case assigns this, so the floating-button callback after the switch
			// always has a state. The default case returns first.
			MainUiState current;
			// Body for the current screen
			switch (ordinal) {
				case 0: {
					comp.startReplaceGroup(469000587);
					DisplayMode displayMode = mainUiState.displayMode;
					DisplayMode immersive = DisplayMode.IMMERSIVE;
					ActionSupplier footerLabel = this.footerLabel;
					ActionSupplier importLabel = this.importLabel;
					ValueFunction watchImportLabel = this.watchImportLabel;
					ActionSupplier dashboardLabel = this.dashboardLabel;
					ObjectPairOperation routesSelector = this.routesSelector;
					ComposableFunction3 contentRenderer = this.contentRenderer;
					ObjectPairOperation settingsSelector = this.settingsSelector;
					ValueFunction syncAction = this.syncAction;
					ValueFunction refreshAction = this.refreshAction;
					ActionSupplier dashboardAction = this.dashboardAction;
					ValueFunction sortOptions = this.sortOptions;
					// The immersive display mode draws directly into the box. Any other mode wraps
					// a remembered standard body in the shared screen container.
					if (displayMode == immersive) {
						comp.startReplaceGroup(1654049661);
						DisplayMode immersiveMode = mainUiState.displayMode;
						SessionStats stats = mainUiState.stats;
						AccountInfo account = mainUiState.account;
						String sessionName = mainUiState.sessionName;
						List entries = mainUiState.entries;
						TrackProgress progress = mainUiState.progress;
						List routes = mainUiState.routes;
						int selectedIndex = mainUiState.selectedIndex;
						Long startedAt = mainUiState.startedAt;
						SessionMetrics metrics = mainUiState.metrics;
						SessionLimits limits = mainUiState.limits;
						LocationInfo location = mainUiState.location;
						PermissionState permissions = mainUiState.permissions;
						SensorState sensorState = mainUiState.sensorState;
						// Reads the navigation value during composition, so a change to it
						// recomposes this body.
						NavDestination destination = (NavDestination) navigationState.getValue();
						boolean navChanged = comp.changed(navigationState);
						Object navCallback = comp.rememberedValue();
						if (navChanged || navCallback == empty) {
							// Rebuilt only when the navigationState instance changes, keeping a
							// stable handler across frames.
							navCallback = new NavigationStateCallback(navigationState, 11);
							comp.updateRememberedValue(navCallback);
						}
						ValueFunction onNavigate = (ValueFunction) navCallback;
						if (NavigationItems.hasValue(mainUiState.selection.value)) {
							backAction = importLabel;
						}
						boolean historyChanged = comp.changed(historyAction) | comp.changedInstance(appContext);
						Object historyCallback = comp.rememberedValue();
						if (historyChanged || historyCallback == empty) {
							// Binds the history action to the app context with tag 2; the details
							// case uses the same class with tag 3.
							historyCallback = new ContextCallback(historyAction, appContext, 2);
							comp.updateRememberedValue(historyCallback);
						}
						Screens.immersiveScreen(immersiveMode, exportCacheBlob, stats, isSyncing, account, sessionName,
								weatherText, entries, progress, routes, selectedIndex, startedAt, metrics, limits,
								location, permissions, sensorState, onRefresh, darkModeState, onDismiss, sessionTitle,
								footerLabel, settingsTab, historyTab, lightThemeOption, darkThemeOption, destination,
								onNavigate, watchImportTab, backAction, importAction, historyLabel,
								(ActionSupplier) historyCallback, openRoutes, openSettings, openHistory, tabSelector,
								watchImportLabel, dashboardLabel, routesSelector, contentRenderer, settingsSelector,
								syncAction, refreshAction, dashboardAction, sortOptions, tabIndexState, comp, 0, 0);
						comp.end(false);
						current = mainUiState;
					} else {
						comp.startReplaceGroup(1657363530);
						current = mainUiState;
						// The body object is remembered under a fixed key, so the container
						// receives the same lambda across recompositions.
						Screens.screenContainer(ComposableLambdas.remember(301984814,
								new StandardScreenContent(current, isSyncing, onRefresh, darkModeState, onDismiss,
										sessionTitle, footerLabel, settingsTab, historyTab, lightThemeOption,
										darkThemeOption, importLabel, importAction, historyLabel, historyAction,
										appContext, openRoutes, openSettings, openHistory, tabSelector,
										watchImportLabel, dashboardLabel, routesSelector, contentRenderer,
										settingsSelector, syncAction, refreshAction, dashboardAction, sortOptions,
										tabIndexState),
								comp), comp, 6);
						comp.end(false);
					}
					comp.end(false);
					break;
				}
				case 1: {
					comp.startReplaceGroup(1660731401);
					DisplayMode displayMode = mainUiState.displayMode;
					int selectedIndex = mainUiState.selectedIndex;
					String sessionName = mainUiState.sessionName;
					// Keys and values of the item renderer are flattened into comma-joined
					// strings, e.g. keys [a, b] become "a,b", and the version number becomes a
					// string.
					String keyList = CollectionHelpers.joinToString(overlayItems.keys, ",", null, null, null, 62);
					String valueList = CollectionHelpers.joinToString(overlayItems.values, ",", null, null, null, 62);
					String version = String.valueOf(overlayItems.version);
					DeviceInfo deviceInfo = mainUiState.deviceInfo;
					ExportState exportState = mainUiState.exportState;
					WatchState watchState = mainUiState.watchState;
					UploadState uploadState = mainUiState.uploadState;
					ItemRenderer renderer = mainUiState.itemRenderer;
					SyncStatus syncStatus = mainUiState.syncStatus;
					// Rebuilt when the import action, context, sheet state or scroll state
					// instance changes.
					boolean importChanged = comp.changed(importProgressAction) | comp.changedInstance(appContext)
							| comp.changedInstance(sheetState) | comp.changedInstance(scrollState);
					Object importCallback = comp.rememberedValue();
					if (importChanged || importCallback == empty) {
						importCallback = new ImportCallback(importProgressAction, sheetState, appContext, scrollState,
								navController);
						comp.updateRememberedValue(importCallback);
					}
					ValueFunction onImport = (ValueFunction) importCallback;
					boolean shareChanged = comp.changedInstance(appContext) | comp.changedInstance(listState)
							| comp.changedInstance(pagerState) | comp.changed(subtitleLabel);
					Object shareCallback = comp.rememberedValue();
					if (shareChanged || shareCallback == empty) {
						// Same inputs as the share callback in the details case but tag 1 instead
						// of 0.
						shareCallback = new ShareCallback(appContext, listState, pagerState, subtitleLabel, 1);
						comp.updateRememberedValue(shareCallback);
					}
					ActionSupplier onShare = (ActionSupplier) shareCallback;
					UiOps.sessionScreen(weatherText, displayMode, exportCacheBlob, selectedIndex, sessionName, renderer,
							syncStatus, keyList, valueList, version, darkModeState, this.tabRenderer, this.tabItems,
							this.syncStatusAction, this.syncProgressAction, deviceInfo, exportState, watchState,
							uploadState, onImport, this.sectionTitleA, this.sectionActionB, onShare, statusTextA,
							this.choiceSelector, this.toggleSelector, this.colorScheme, this.tileLabelA,
							this.tileLabelB, this.tileLabelC, detailLabelA, detailLabelB, this.detailLabelC,
							openHistory, comp, 2097152);
					comp.end(false);
					current = mainUiState;
					break;
				}
				case 2:
					comp.startReplaceGroup(469327980);
					// Draws the empty-state screen with no inputs from this class.
					EmptyStates.emptyScreen(0, comp);
					comp.end(false);
					current = mainUiState;
					break;
				case 3:
					comp.startReplaceGroup(469291506);
					// Error body gets the state, history label, six error labels, import action,
					// history opener and two selectors.
					Screens.screenContainer(ComposableLambdas.remember(-1458276982,
							new ErrorScreenContent(mainUiState, historyLabel, this.errorLabelA, this.errorLabelB,
									this.errorLabelC, this.errorLabelD, this.errorLabelE, this.errorLabelF,
									importAction, openHistory, tabSelector, this.filterSelector),
							comp), comp, 6);
					comp.end(false);
					current = mainUiState;
					break;
				case 4: {
					comp.startReplaceGroup(1664390641);
					// The details body builds seven remembered callbacks in a fixed order, each
					// rebuilt only when its own inputs change, then passes them all to
					// detailsScreen.
					boolean navChanged = comp.changed(navigationState);
					ActionSupplier emptyMessage = this.emptyMessage;
					boolean messageChanged = navChanged | comp.changed(emptyMessage);
					Object emptyCallback = comp.rememberedValue();
					if (messageChanged || emptyCallback == empty) {
						// Combines the empty message with the navigation state; rebuilt if either
						// changes.
						emptyCallback = new NavigationCallback(emptyMessage, navigationState, 17);
						comp.updateRememberedValue(emptyCallback);
					}
					ActionSupplier onEmpty = (ActionSupplier) emptyCallback;
					boolean historyChanged = comp.changed(historyAction) | comp.changedInstance(appContext);
					Object historyCallback = comp.rememberedValue();
					if (historyChanged || historyCallback == empty) {
						// Four ContextCallback instances bind history, retry, dismiss and snooze
						// to the app context with tags 3, 4, 0 and 1 respectively.
						historyCallback = new ContextCallback(historyAction, appContext, 3);
						comp.updateRememberedValue(historyCallback);
					}
					ActionSupplier onHistory = (ActionSupplier) historyCallback;
					ValueFunction retryAction = this.retryAction;
					boolean retryChanged = comp.changed(retryAction) | comp.changedInstance(appContext);
					Object retryCallback = comp.rememberedValue();
					if (retryChanged || retryCallback == empty) {
						retryCallback = new ContextCallback(retryAction, appContext, 4);
						comp.updateRememberedValue(retryCallback);
					}
					ActionSupplier onRetry = (ActionSupplier) retryCallback;
					ValueFunction dismissAction = this.dismissAction;
					boolean dismissChanged = comp.changed(dismissAction) | comp.changedInstance(appContext);
					Object dismissCallback = comp.rememberedValue();
					if (dismissChanged || dismissCallback == empty) {
						dismissCallback = new ContextCallback(dismissAction, appContext, 0);
						comp.updateRememberedValue(dismissCallback);
					}
					ActionSupplier onDismissAction = (ActionSupplier) dismissCallback;
					ValueFunction snoozeAction = this.snoozeAction;
					boolean snoozeChanged = comp.changed(snoozeAction) | comp.changedInstance(appContext);
					Object snoozeCallback = comp.rememberedValue();
					if (snoozeChanged || snoozeCallback == empty) {
						snoozeCallback = new ContextCallback(snoozeAction, appContext, 1);
						comp.updateRememberedValue(snoozeCallback);
					}
					ActionSupplier onSnooze = (ActionSupplier) snoozeCallback;
					boolean exportChanged = comp.changed(importProgressAction) | comp.changedInstance(appContext)
							| comp.changedInstance(sheetState) | comp.changedInstance(scrollState)
							| comp.changedInstance(mainUiState);
					Object exportCallback = comp.rememberedValue();
					if (exportChanged || exportCallback == empty) {
						// Export depends on the state instance as well as the import inputs, so a
						// new state object always rebuilds it.
						exportCallback = new ExportCallback(mainUiState, importProgressAction, sheetState, appContext,
								scrollState, navController, 1);
						comp.updateRememberedValue(exportCallback);
					}
					ActionSupplier onExport = (ActionSupplier) exportCallback;
					boolean shareChanged = comp.changedInstance(appContext) | comp.changedInstance(listState)
							| comp.changedInstance(pagerState) | comp.changed(subtitleLabel);
					Object shareCallback = comp.rememberedValue();
					if (shareChanged || shareCallback == empty) {
						shareCallback = new ShareCallback(appContext, listState, pagerState, subtitleLabel, 0);
						comp.updateRememberedValue(shareCallback);
					}
					ActionSupplier onShare = (ActionSupplier) shareCallback;
					boolean sessionChanged = comp.changedInstance(mainUiState) | comp.changed(sessionAction);
					Object sessionCallback = comp.rememberedValue();
					if (sessionChanged || sessionCallback == empty) {
						// State comes first and the session action second here; the top-bar, theme
						// and floating-button callbacks take the action first.
						sessionCallback = new StateCallback(mainUiState, sessionAction, 1);
						comp.updateRememberedValue(sessionCallback);
					}
					ActionSupplier onSession = (ActionSupplier) sessionCallback;
					boolean themeChanged = comp.changed(darkModeState) | comp.changedInstance(mainUiState);
					Object themeCallback = comp.rememberedValue();
					if (themeChanged || themeCallback == empty) {
						themeCallback = new StateCallback(darkModeState, mainUiState, 2);
						comp.updateRememberedValue(themeCallback);
					}
					ActionSupplier onTheme = (ActionSupplier) themeCallback;
					Screens.detailsScreen(mainUiState, isSyncing, onRefresh, darkModeState, settingsTab, onEmpty,
							this.retryLabel, onHistory, onRetry, onDismissAction, onSnooze, this.hintLabelA,
							this.hintLabelB, this.hintLabelC, this.hintLabelD, this.hintLabelE, this.hintLabelF,
							onExport, sessionTitle, tabIndexState, onShare, statusTextA, onSession, onTheme, comp, 8);
					current = mainUiState;
					comp.end(false);
					break;
				}
				case 5: {
					current = mainUiState;
					comp.startReplaceGroup(469406114);
					// Column filling the box with 12 dp spacing; the list draws entries, routes,
					// history items, filter, sort order and summary from the state.
					ColumnMeasurePolicy listPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(12.0F), start,
							comp, 6);
					int listKeyHash = Long.hashCode(comp.compoundKeyHash);
					LocalMap listLocals = comp.currentLocalMap();
					UiModifier listMaterialized = ComposeModifiers.materialize(comp, fillMaxSize);
					comp.startReusableNode();
					if (comp.inserting) {
						comp.createNode(constructor);
					} else {
						comp.useNode();
					}
					UiOps.set(setPolicy, comp, listPolicy);
					UiOps.set(setLocals, comp, listLocals);
					KeyHashes.update(listKeyHash, comp, setKeyHash, comp, keyHashApplier);
					UiOps.set(setModifier, comp, listMaterialized);
					ListViews.entryList(current.entries, current.routes, current.history.items, weatherText,
							openRoutes, openSettings, current.filter, current.sortOrder, current.summary, comp, 0);
					// end(true) closes the list column and end(false) closes this case's replace
					// group.
					comp.end(true);
					comp.end(false);
					break;
				}
				case 6:
					current = mainUiState;
					comp.startReplaceGroup(469434470);
					// Container body built from a single click action with tag 0.
					Screens.screenContainer(
							ComposableLambdas.remember(-562670962, new ActionContent(this.clickActionA, 0), comp),
							comp, 6);
					comp.end(false);
					break;
				case 7: {
					comp.startReplaceGroup(469439514);
					// The refresh body is built before the remember call, but only the instance
					// stored on first composition is kept under this key.
					RefreshContent refreshContent = new RefreshContent(mainUiState, onRefresh, onDismiss, sessionTitle,
							historyAction, appContext, openRoutes, 1);
					current = mainUiState;
					Screens.screenContainer(ComposableLambdas.remember(-1412511281, refreshContent, comp), comp, 6);
					comp.end(false);
					break;
				}
				case 8:
					current = mainUiState;
					comp.startReplaceGroup(469461133);
					Screens.screenContainer(ComposableLambdas.remember(2032615696,
							new HistoryContent(current, openSettings, this.clickActionB, this.clickActionC, 5), comp),
							comp, 6);
					comp.end(false);
					break;
				case 9:
					comp.startReplaceGroup(469486100);
					// current is assigned inside the argument list so it is set before the body is
					// built.
					Screens.screenContainer(ComposableLambdas.remember(1182775377,
							new TipsContent(current = mainUiState, this.clickActionD, this.clickActionE,
									this.clickActionF, this.clickActionG, this.clickActionH, this.sortSelector,
									detailLabelA, detailLabelB, this.footerNote),
							comp), comp, 6);
					comp.end(false);
					break;
				default:
					// Opens and closes an empty group, then calls WhenErrors.unmatched, and
					// returns null without closing the three open nodes.
					comp.startReplaceGroup(469008656);
					comp.end(false);
					WhenErrors.unmatched();
					return null;
			}
			// Floating action button on the start and history screens
			if (weatherText.fabEnabled && (screenMode == Screen.Start || screenMode == Screen.History)) {
				comp.startReplaceGroup(1670833092);
				boolean fabChanged = comp.changed(sessionAction) | comp.changedInstance(current);
				Object fabCallback = comp.rememberedValue();
				if (fabChanged || fabCallback == empty) {
					// Bound to the state used by the chosen body and rebuilt when that instance or
					// the session action changes.
					fabCallback = new StateCallback(sessionAction, current, 3);
					comp.updateRememberedValue(fabCallback);
				}
				// Placed at the bottom-end corner of the box with 8 dp padding and a fixed size of
				// 40 dp.
				IconButtons.floatingButton((ActionSupplier) fabCallback,
						SizeModifiers.size(
								LayoutUtils.paddingAll(boxScope.align(emptyModifier, Alignments.bottomEnd), 8.0F),
								40.0F),
						false, null, null, ScreenSingletons.fabContent, comp, 1572864, 60);
				comp.end(false);
			} else {
				comp.startReplaceGroup(1671599970);
				comp.end(false);
			}
			// The three end(true) calls close the box, the column and the root row, in reverse
			// order of opening.
			comp.end(true);
			comp.end(true);
			comp.end(true);
		} else {
			// Skipped compositions keep the earlier output by jumping past this group's contents.
			comp.skipToGroupEnd();
		}
		// Returns the unit value on every path except the unmatched screen case.
		return UnitResult.INSTANCE;
	}
}
