/*
 * Edits a working copy of the local player's appearance across four tabs and their subpages, with
 * a live player preview. Every edit replaces `draft` and publishes it to
 * `QuametoClient.preview`; most button edits also rebuild all widgets so their labels show the
 * new values. Saving writes `draft` through `ClientConfig`, copies it to `QuametoClient.local`
 * and sends it. Cancelling simply closes the screen, and `removed` clears the preview. Opening and
 * closing are animated by a vertical slide that the mouse handlers undo. While a colour picker
 * popup is open, it receives every input event.
 */
package dev.quameto.client;

import dev.quameto.Appearance;
import dev.quameto.PoseSettings;

import java.util.function.DoubleConsumer;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Wardrobe screen for editing the appearance with a live player preview. */
final class WardrobeScreen extends Screen {
	/**
	 * Each row pairs a main colour with a detail colour. `palette` indexes this table, and -1
	 * means the colours are custom. Cycling uses (palette + 1) % length, so a custom state moves
	 * to row 0.
	 */
	private static final int[][] PALETTES = {
		{11962980, 15914174}, {3618884, 14202310}, {15526367, 15706296},
		{13728830, 16773326}, {8095639, 14279661}, {6898993, 14199673},
		{11967711, 16112112}, {7452335, 13890008}, {13943968, 16117467},
		{10262155, 15525079}
	};

	/**
	 * This is the working copy. Each edit assigns the `Appearance` returned by a setter-style call
	 * back to this field. Nothing reaches `QuametoClient.local` unless Save succeeds.
	 */
	private Appearance draft = QuametoClient.local;
	/**
	 * `left`, `top`, `panelWidth`, `controlX` and `controlWidth` are recomputed in `init` and used
	 * by every layout and drawing call. `tab` selects one of four control groups.
	 */
	private int palette = -1, tab, left, top, panelWidth, controlX, controlWidth;
	private float rotation = 145.0F;
	/**
	 * `colorsPage` and `earDetails` are subpages of tab 0, and `bowPage` and `neckPage` are
	 * subpages of tab 2. Selecting any tab resets all four.
	 */
	private boolean saveError, furValid = true, accentValid = true, colorsPage, bowPage, earDetails, neckPage;
	/**
	 * `sizePage` runs 0 to 5 and `motionPage` runs 0 to 6. `colorTarget` runs 0 to 5, and
	 * `colorSegment` picks one tail segment when the target is 5.
	 */
	private int sizePage, motionPage, colorTarget, colorSegment;
	private final long openedAt = Util.getMillis();
	/**
	 * `pageChangedAt` drives the fading highlight under the tabs. A `closingAt` of -1 means the
	 * screen is not closing; otherwise it holds the moment `onClose` was first called.
	 */
	private long pageChangedAt = openedAt, closingAt = -1L;
	/**
	 * Vertical offset in pixels of the panel, written during rendering. The mouse handlers
	 * subtract it so that clicks line up with where widgets were drawn.
	 */
	private float slide;
	private Button saveButton, paletteButton;
	private ColorPickerPopup colorPicker;

	WardrobeScreen() {
		super(Component.translatable("screen.quameto.title"));
		// Only an exact match of both colours selects a row. The loop does not break, so if
		// several rows match, the last one wins. With no match, the label reads custom.
		for (int i = 0; i < PALETTES.length; i++)
			if (PALETTES[i][0] == draft.fur() && PALETTES[i][1] == draft.accent()) palette = i;
		QuametoClient.preview = draft;
	}

	/**
	 * Nests a translation as the argument of another. For example, key "quameto.ears" with
	 * prefix "quameto.type." and value 3 passes "quameto.type.3" as the argument.
	 */
	private Component label(String key, String prefix, int value) {
		return Component.translatable(key, Component.translatable(prefix + value));
	}

	/**
	 * Every button is 20 pixels high. It is registered as a renderable widget, so `rebuildWidgets`
	 * discards it and `init` recreates it.
	 */
	private Button button(int x, int y, int width, Component text, Button.OnPress action) {
		return addRenderableWidget(new AnimatedButton(
			Button.builder(text, action).bounds(x, y, width, 20)));
	}

	@Override
	protected void rebuildWidgets() {
		// Restarts the 260 ms highlight fade drawn in `extractRenderState` whenever the widget set
		// is rebuilt.
		pageChangedAt = Util.getMillis();
		super.rebuildWidgets();
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean repeated) {
		// The y coordinate is shifted up by `slide`, matching the translation applied when widgets
		// are drawn.
		double mx = event.x(), my = event.y() - slide;
		// The picker gets the unshifted event because it is drawn outside the slide translation.
		// Clicks are dropped once closing has begun.
		return colorPicker != null ? colorPicker.mouseClicked(event, repeated)
			: closingAt < 0L && super.mouseClicked(new MouseButtonEvent(mx, my, event.buttonInfo()), repeated);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		double mx = event.x(), my = event.y() - slide;
		return colorPicker != null ? colorPicker.mouseReleased(event)
			: super.mouseReleased(new MouseButtonEvent(mx, my, event.buttonInfo()));
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
		double mx = event.x(), my = event.y() - slide;
		return colorPicker != null ? colorPicker.mouseDragged(event, dx, dy)
			: super.mouseDragged(new MouseButtonEvent(mx, my, event.buttonInfo()), dx, dy);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		return colorPicker != null ? colorPicker.mouseScrolled(mouseX, mouseY, scrollX, scrollY)
			: super.mouseScrolled(mouseX, mouseY - slide, scrollX, scrollY);
	}

	@Override
	public boolean charTyped(CharacterEvent event) {
		// While closing, typed characters are reported as handled and never reach the widgets.
		return colorPicker != null ? colorPicker.charTyped(event)
			: closingAt >= 0L || super.charTyped(event);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// As with `charTyped`, keys are consumed during the closing animation, so a second Escape
		// does not reach `Screen`.
		return colorPicker != null ? colorPicker.keyPressed(event)
			: closingAt >= 0L || super.keyPressed(event);
	}

	@Override
	public boolean keyReleased(KeyEvent event) {
		return colorPicker != null ? colorPicker.keyReleased(event) : super.keyReleased(event);
	}

	@Override
	public void tick() {
		super.tick();
		if (colorPicker != null) colorPicker.tick();
		// The 180 ms delay matches the closing animation length used in `extractRenderState`.
		// Because this check runs per tick, the screen can close slightly later than that.
		if (closingAt >= 0L && Util.getMillis() - closingAt >= 180L) minecraft.setScreen(null);
	}

	/**
	 * Publishes the current `draft` to the preview and clears any earlier save error. Sliders and
	 * hex inputs call only this method so that the widget being edited survives.
	 */
	private void changed() { QuametoClient.preview = draft; saveError = false; }
	/**
	 * Used after button edits so that every label is rebuilt from the new `draft`.
	 */
	private void refresh() { changed(); rebuildWidgets(); }

	@Override
	protected void init() {
		// Only some pages create the save and palette buttons, so stale references are cleared.
		// Both hex flags become valid because any new edit boxes are filled from `draft`.
		saveButton = null; paletteButton = null; accentValid = furValid = true;
		// The panel is at most 456 wide, with a 6 pixel margin on each side, and is 226 high. For
		// a window 400 wide: panelWidth is 388 and left is 6.
		panelWidth = Math.min(456, width - 12); left = (width - panelWidth) / 2; top = (height - 226) / 2;
		// Continuing that example: previewWidth is max(96, 129) = 129, controlX is 6 + 129 + 12 =
		// 147, and controlWidth is 388 − 129 − 24 = 235.
		int previewWidth = Math.max(96, panelWidth / 3); controlX = left + previewWidth + 12; controlWidth = panelWidth - previewWidth - 24;
		button(left + panelWidth - 44, top + 8, 32, Component.translatable("quameto.theme_button"), button -> {
			// If `UiTheme.cycle` reports failure, the status line shows the save error text.
			if (!UiTheme.cycle()) saveError = true;
			rebuildWidgets();
		}).setTooltip(Tooltip.create(Component.translatable("quameto.theme_tip",
			Component.translatable("quameto.ui_theme." + UiTheme.current().ordinal()))));
		// There are four tabs with 2 pixel gaps, and the last tab takes the leftover width. With a
		// controlWidth of 235, tabWidth is 57 and the last tab is 235 − 3 × 59 = 58 wide.
		int tabWidth = (controlWidth - 6) / 4;
		for (int i = 0; i < 4; i++) { int target = i;
			Button b = button(controlX + i * (tabWidth + 2), top + 43, i == 3 ? controlWidth - 3 * (tabWidth + 2) : tabWidth, Component.translatable("quameto.tab." + i), ignored -> { tab = target; colorsPage = bowPage = earDetails = neckPage = false; rebuildWidgets(); });
			// The current tab is disabled, except when a subpage of tab 0 or tab 2 is open.
			// Clicking the tab then leaves the subpage, because the handler resets all subpage
			// flags.
			b.active = tab != i || ((i == 0) && (colorsPage || earDetails)) || (i == 2) && (bowPage || neckPage);
		}
		if (tab == 0) appearanceControls(); else if (tab == 1) motionControls(); else if (tab == 2) accessoryControls(); else sizeControls();
		// Each arrow turns the preview by 45 degrees. `rotation` feeds the Y rotation in
		// `extractRenderState`.
		button(left + 15, top + 163, 28, Component.literal("<"), b -> rotation -= 45.0F);
		button(controlX - 44, top + 163, 28, Component.literal(">"), b -> rotation += 45.0F);
		// Replaces every setting with `Appearance.DEFAULT` and points the palette label at row 0.
		button(left + 12, top + 195, previewWidth - 6, Component.translatable("quameto.reset"), b -> { draft = Appearance.DEFAULT; palette = 0; refresh(); });
		// Cancel discards `draft`: closing leads to `removed`, which clears the preview while
		// `QuametoClient.local` stays untouched.
		int half = (controlWidth - 5) / 2; button(controlX, top + 195, half, Component.translatable("gui.cancel"), b -> onClose());
		saveButton = button(controlX + half + 5, top + 195, controlWidth - half - 5, Component.translatable("quameto.save"), b -> {
			// On a failed write, the screen stays open and shows the error. `local` is updated and
			// sent only after the write succeeds.
			if (!ClientConfig.save(draft)) { saveError = true; return; }
			QuametoClient.local = draft; QuametoClient.send(); onClose();
		});
		// Lets an open picker lay itself out again for the current screen size after a rebuild.
		if (colorPicker != null) colorPicker.init(width, height);
	}

	private void appearanceControls() {
		if (earDetails) {
			// The style toggles between 0 and 1. For ear types above 5 the button is disabled and
			// its label always shows style 1.
			button(controlX, top + 68, controlWidth, label("quameto.ear_style", "quameto.ear_style.", draft.ears() > 5 ? 1 : draft.earStyle()), b -> { draft = draft.earStyle(1 - draft.earStyle()); refresh(); }).active = draft.ears() <= 5;
			// Appears only for ear type 3. Choosing a variant also forces ear style 1.
			if (draft.ears() == 3) cycle(top + 90, "quameto.cat_variant", "quameto.cat_variant.", draft.catEarVariant(), 5, v -> draft = draft.catEarVariant(v).earStyle(1));
			// Jumps to page 2 of the size tab, where ear spacing, height, depth and fluff are
			// edited.
			button(controlX, top + 112, controlWidth, Component.translatable("quameto.ear_shape_settings"), b -> { earDetails = false; tab = 3; sizePage = 2; rebuildWidgets(); });
			button(controlX, top + 134, controlWidth, Component.translatable("gui.back"), b -> { earDetails = false; rebuildWidgets(); });
		} else if (colorsPage) {
			colorControls();
		} else {
			// Ear and tail types each cycle through 11 values. `stylePalette` recolours the ears
			// or the body for types 4 and above.
			cycle(top + 68, "quameto.ears", "quameto.type.", draft.ears(), 11, v -> { draft = draft.ears(v); stylePalette(v, true); });
			cycle(top + 89, "quameto.tail", "quameto.type.", draft.tail(), 11, v -> { draft = draft.tail(v); stylePalette(v, false); });
			// The palette's detail colour is applied to the body accent, the ear accent and the
			// ear inner colour alike.
			paletteButton = button(controlX, top + 110, controlWidth, paletteLabel(), b -> { palette = (palette + 1) % PALETTES.length; draft = draft.colors(PALETTES[palette][0], PALETTES[palette][1]).earColors(PALETTES[palette][0], PALETTES[palette][1]).earInner(PALETTES[palette][1]); refresh(); });
			button(controlX, top + 131, controlWidth, Component.translatable("quameto.ear_models"), b -> { earDetails = true; rebuildWidgets(); });
			button(controlX, top + 154, controlWidth, Component.translatable("quameto.custom_colors"), b -> { colorsPage = true; rebuildWidgets(); });
		}
	}

	/**
	 * Reads the colour being edited: 0 is body fur, 1 ear fur, 2 bow, 3 collar and 4 ear inner.
	 * Target 5 is a tail segment, which falls back to body fur when the segment has no colour of
	 * its own.
	 */
	private int mainColor() { return switch (colorTarget) {
		case 1 -> draft.earFur();
		case 2 -> draft.bowColor();
		case 3 -> draft.collarColor();
		case 4 -> draft.earInner();
		case 5 -> draft.hasSegmentColor(colorSegment) ? draft.segmentColor(colorSegment) : draft.fur();
		default -> draft.fur();
	}; }

	private int detailColor() {
		// Only targets 0 and 1 have a second colour. For targets 2 to 5 the body accent is
		// returned, but `applyColors` ignores it.
		return colorTarget == 1 ? draft.earAccent() : draft.accent();
	}

	private void applyColors(int main, int detail) {
		// Writes the pair to whichever colours `mainColor` and `detailColor` read, so a
		// read-modify-write through these three methods stays consistent.
		draft = switch (colorTarget) {
			case 1 -> draft.earColors(main, detail);
			case 2 -> draft.bowColor(main);
			case 3 -> draft.collarColor(main);
			case 4 -> draft.earInner(main);
			case 5 -> draft.segmentColor(colorSegment, main);
			default -> draft.colors(main, detail);
		};
	}

	private void colorControls() {
		// Cycles the colour target through six values, 0 to 5.
		button(controlX, top + 68, controlWidth, label("quameto.color_target", "quameto.color_target.", colorTarget), b -> { colorTarget = (colorTarget + 1) % 6; rebuildWidgets(); });
		if (colorTarget == 5) {
			int count = PoseSettings.segments(draft.tail());
			// Pulls the segment index back into range when the tail now has fewer segments. For
			// example, segment 7 with 5 segments becomes 4.
			colorSegment = Math.min(colorSegment, count - 1);
			// `floorMod` wraps backwards, so segment 0 goes to count − 1.
			button(controlX, top + 91, 20, Component.literal("<"), b -> { colorSegment = Math.floorMod(colorSegment - 1, count); rebuildWidgets(); });
			button(controlX + 22, top + 91, controlWidth - 44, Component.translatable("quameto.segment", colorSegment + 1, count), b -> { colorSegment = (colorSegment + 1) % count; rebuildWidgets(); });
			button(controlX + controlWidth - 20, top + 91, 20, Component.literal(">"), b -> { colorSegment = (colorSegment + 1) % count; rebuildWidgets(); });
			int half = (controlWidth - 4) / 2;
			// For a segment, only the palette's main colour is stored, because `applyColors` case
			// 5 ignores the detail value.
			button(controlX, top + 114, half, Component.translatable("quameto.segment_palette"), b -> { palette = (palette + 1) % PALETTES.length; applyColors(PALETTES[palette][0], PALETTES[palette][1]); refresh(); });
			// Removes the segment's own colour, so `mainColor` falls back to body fur.
			button(controlX + half + 4, top + 114, controlWidth - half - 4, Component.translatable("quameto.segment_inherit"), b -> { draft = draft.clearSegmentColor(colorSegment); refresh(); });
		} else paletteButton = button(controlX, top + 91, controlWidth, paletteLabel(), b -> { palette = (palette + 1) % PALETTES.length; applyColors(PALETTES[palette][0], PALETTES[palette][1]); refresh(); });
		// Only targets 0 and 1 get a gradient toggle. It reuses the row that segment mode fills,
		// and the two never appear together.
		if (colorTarget < 2) {
			int gradient = colorTarget == 0 ? draft.tailGradient() : draft.earGradient();
			button(controlX, top + 114, controlWidth, label("quameto.gradient", "quameto.toggle.", gradient), b -> { draft = colorTarget == 0 ? draft.tailGradient(1 - gradient) : draft.earGradient(1 - gradient); refresh(); });
		}
		// Targets from 2 upward get one full-width hex input. Targets 0 and 1 split the row with
		// an 8 pixel gap: for a width of 235, half is 113 and the second box starts 121 pixels in.
		int half = (controlWidth - 8) / 2;
		colorInput(controlX, top + 151, colorTarget >= 2 ? controlWidth : half, true);
		if (colorTarget < 2) colorInput(controlX + half + 8, top + 151, controlWidth - half - 8, false);
	}

	private void colorInput(int x, int y, int width, boolean primary) {
		// 23 pixels are kept free for the 20 pixel swatch button and a 3 pixel gap.
		EditBox box = new EditBox(font, x, y, width - 23, 18, Component.translatable(primary ? "quameto.fur_color" : "quameto.accent_color"));
		// Seven characters fit a '#' plus six hex digits, which is the format used to fill the
		// box.
		box.setMaxLength(7); box.setValue(String.format("#%06X", primary ? mainColor() : detailColor()));
		box.setTooltip(Tooltip.create(Component.translatable("quameto.hex_hint")));
		box.setResponder(value -> {
			// Accepts six hex digits with or without a leading '#'. Each box tracks its own
			// validity flag, and Save is enabled only while both are valid.
			boolean valid = value.matches("#?[0-9a-fA-F]{6}"); if (primary) furValid = valid; else accentValid = valid;
			box.setTextColor(valid ? 0xFFFFFFFF : 0xFFFF7777);
			if (saveButton != null) saveButton.active = furValid && accentValid;
			if (valid) {
				// Six hex digits always fit in a non-negative int. For example, "#1A2B3C" becomes
				// 0x1A2B3C.
				int color = Integer.parseInt(value.replace("#", ""), 16);
				// The other colour of the pair is passed through from its current value, so only
				// the edited side changes.
				applyColors(primary ? color : mainColor(), primary ? detailColor() : color);
				// The palette label is updated in place rather than rebuilt, because a rebuild
				// would replace this edit box while it is being typed into.
				palette = -1; changed(); if (paletteButton != null) paletteButton.setMessage(paletteLabel());
			}
		});
		addRenderableWidget(box);
		// Opens the picker for the same side as the edit box next to it.
		Button swatch = addRenderableWidget(new Button(Button.builder(Component.translatable("quameto.picker.open"), button -> openColorPicker(primary)).bounds(x + width - 20, y, 20, 18)) {
			@Override protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
				UiTheme theme = UiTheme.current(); int x = getX(), y = getY();
				// The border uses the accent colour when the swatch is hovered or focused. The
				// inner fill reads the current colour on every frame, so it follows edits made
				// elsewhere.
				graphics.fill(x, y, x + 20, y + 18, UiTheme.fade(theme.argb(isHoveredOrFocused() ? theme.accent : theme.border, alpha)));
				graphics.fill(x + 2, y + 2, x + 18, y + 16, UiTheme.fade(theme.argb(primary ? mainColor() : detailColor(), alpha)));
				graphics.fill(x + 12, y + 11, x + 18, y + 16, UiTheme.fade(theme.argb(0x10131B, alpha)));
				graphics.fill(x + 14, y + 12, x + 16, y + 15, UiTheme.fade(theme.argb(0xFFFFFF, alpha)));
				graphics.fill(x + 13, y + 13, x + 17, y + 14, UiTheme.fade(theme.argb(0xFFFFFF, alpha)));
			}
		});
		swatch.setTooltip(Tooltip.create(Component.translatable("quameto.picker.open")));
	}

	private void openColorPicker(boolean primary) {
		// Keeps `draft` and `palette` so that a cancelled picker can restore them exactly.
		Appearance original = draft; int originalPalette = palette; Component target = Component.translatable("quameto.color_target." + colorTarget);
		// The picker's title names the target, then the fur or accent side for targets 0 and 1, or
		// the segment number for target 5.
		if (colorTarget < 2) target = target.copy().append(" / ").append(Component.translatable(primary ? "quameto.fur_color" : "quameto.accent_color"));
		if (colorTarget == 5) target = target.copy().append(" / ").append(Component.translatable("quameto.segment", colorSegment + 1, PoseSettings.segments(draft.tail())));
		// Clears focus and any drag, so the underlying widgets stop receiving input while the
		// popup owns it.
		setFocused(null); setDragging(false);
		colorPicker = new ColorPickerPopup(primary ? mainColor() : detailColor(), target, controlX, top + 20, value -> {
			// Each picked value updates `draft` and the preview straight away, without a rebuild.
			applyColors(primary ? value : mainColor(), primary ? detailColor() : value);
			palette = -1; changed();
		}, accepted -> {
			// When the picker is dismissed without accepting, the earlier `draft` and palette come
			// back. Either way, the popup is dropped and the widgets are rebuilt.
			if (!accepted) { draft = original; palette = originalPalette; }
			colorPicker = null; refresh();
		});
		colorPicker.init(width, height);
	}

	private void cycle(int y, String key, String prefix, int value, int count, IntConsumer consumer) {
		// `value` is captured when the button is built, which stays correct because every press is
		// followed by a rebuild. With count 11, left from 0 gives 10.
		button(controlX, y, 20, Component.literal("<"), b -> { consumer.accept(Math.floorMod(value - 1, count)); refresh(); });
		// The middle and right buttons both advance by one, wrapping to 0.
		button(controlX + 22, y, controlWidth - 44, label(key, prefix, value), b -> { consumer.accept((value + 1) % count); refresh(); });
		button(controlX + controlWidth - 20, y, 20, Component.literal(">"), b -> { consumer.accept((value + 1) % count); refresh(); });
	}

	private void pages(int page, int count, String key, IntConsumer consumer) {
		// Only rebuilds, because a page change leaves `draft` unchanged. The label translates `key
		// + page`, for example "quameto.motion_page.2".
		button(controlX, top + 156, 20, Component.literal("<"), b -> { consumer.accept(Math.floorMod(page - 1, count)); rebuildWidgets(); });
		button(controlX + 22, top + 156, controlWidth - 44, Component.translatable("quameto.page", page + 1, count, Component.translatable(key + page)), b -> { consumer.accept((page + 1) % count); rebuildWidgets(); });
		button(controlX + controlWidth - 20, top + 156, 20, Component.literal(">"), b -> { consumer.accept((page + 1) % count); rebuildWidgets(); });
	}

	private void motionControls() {
		if (motionPage == 0) {
			cycle(top + 68, "quameto.ear_pose", "quameto.ear_pose.", draft.earPose(), 10, v -> draft = draft.earPose(v));
			cycle(top + 90, "quameto.pose", "quameto.pose.", draft.tailPose(), 24, v -> draft = draft.pose(v));
			// The 0 to 1 range is shown as 0 to 100 by `slider`.
			slider(top + 112, "quameto.physics", draft.physics(), 0, 1, v -> draft = draft.physics((float) v));
			// Returns all pose selections and pose angles to 0. Physics and idle settings are left
			// as they are.
			button(controlX, top + 134, controlWidth, Component.translatable("quameto.reset_pose"), b -> { draft = draft.pose(0).earPose(0).tailLift(0).tailCurl(0).tailSide(0).earBend(0).earAngle(0).leftEarAngle(0).rightEarAngle(0); refresh(); });
		} else if (motionPage == 1) {
			angle(top + 68, "quameto.tail_lift", draft.tailLift(), -0.5, 0.5, v -> draft = draft.tailLift((float) v));
			angle(top + 90, "quameto.tail_curl", draft.tailCurl(), -0.35, 0.35, v -> draft = draft.tailCurl((float) v));
			angle(top + 112, "quameto.tail_side", draft.tailSide(), -0.25, 0.25, v -> draft = draft.tailSide((float) v));
			slider(top + 134, "quameto.tail_lag", draft.tailLag(), 0, 1, v -> draft = draft.tailLag((float) v));
		} else if (motionPage == 2) {
			slider(top + 68, "quameto.tail_physics", draft.tailPhysics(), 0, 1, v -> draft = draft.tailPhysics((float) v));
			slider(top + 90, "quameto.ear_physics", draft.earPhysics(), 0, 1, v -> draft = draft.earPhysics((float) v));
			slider(top + 112, "quameto.fur_physics", draft.furPhysics(), 0, 1, v -> draft = draft.furPhysics((float) v));
			slider(top + 134, "quameto.pendant_physics", draft.pendantPhysics(), 0, 1, v -> draft = draft.pendantPhysics((float) v));
		} else if (motionPage == 3) {
			slider(top + 68, "quameto.stiffness", draft.stiffness(), 0.35, 2, v -> draft = draft.stiffness((float) v));
			slider(top + 90, "quameto.damping", draft.damping(), 0.35, 2, v -> draft = draft.damping((float) v));
			slider(top + 112, "quameto.inertia", draft.inertia(), 0, 2, v -> draft = draft.inertia((float) v));
			slider(top + 134, "quameto.sway", draft.sway(), 0, 2, v -> draft = draft.sway((float) v));
		} else if (motionPage == 4) {
			slider(top + 68, "quameto.twitch_rate", draft.twitchRate(), 0, 2, v -> draft = draft.twitchRate((float) v));
			slider(top + 90, "quameto.twitch_strength", draft.twitchStrength(), 0, 2, v -> draft = draft.twitchStrength((float) v));
			// Three preset buttons with 2 pixel gaps, and the last one takes the leftover width.
			int width = (controlWidth - 4) / 3;
			for (int i = 0; i < 3; i++) { int preset = i; button(controlX + i * (width + 2), top + 112, i == 2 ? controlWidth - i * (width + 2) : width, Component.translatable("quameto.physics_preset." + i), b -> { physicsPreset(preset); refresh(); }); }
			// Preset 3 is the default branch in `physicsPreset`.
			button(controlX, top + 134, controlWidth, Component.translatable("quameto.reset_physics"), b -> { physicsPreset(3); refresh(); });
		}
		if (motionPage == 5) {
			cycle(top + 68, "quameto.tail_idle", "quameto.tail_idle.", draft.tailIdle(), 3, v -> draft = draft.tailIdle(v));
			slider(top + 90, "quameto.idle_strength", draft.tailIdleStrength(), 0, 1, v -> draft = draft.tailIdleStrength((float) v));
			slider(top + 112, "quameto.idle_speed", draft.tailIdleSpeed(), 0.25, 2, v -> draft = draft.tailIdleSpeed((float) v));
			button(controlX, top + 134, controlWidth, label("quameto.first_person", "quameto.toggle.", draft.firstPersonTail()), b -> { draft = draft.firstPersonTail(1 - draft.firstPersonTail()); refresh(); });
		}
		if (motionPage == 6) {
			// The two collision toggles are added in the reverse of their on-screen order. Each
			// one flips between 0 and 1.
			button(controlX, top + 90, controlWidth, label("quameto.leg_collision", "quameto.toggle.", draft.tailLegCollision()), b -> { draft = draft.tailLegCollision(1 - draft.tailLegCollision()); refresh(); }).setTooltip(Tooltip.create(Component.translatable("quameto.leg_collision_hint")));
			button(controlX, top + 68, controlWidth, label("quameto.collision", "quameto.toggle.", draft.tailCollision()), b -> { draft = draft.tailCollision(1 - draft.tailCollision()); refresh(); }).setTooltip(Tooltip.create(Component.translatable("quameto.collision_hint")));
		}
		// Seven motion pages, 0 to 6, are reachable with wrapping arrows.
		pages(motionPage, 7, "quameto.motion_page.", value -> motionPage = value);
	}

	private void physicsPreset(int preset) {
		// Every preset starts by setting the four physics multipliers and both twitch values to 1,
		// which the switch then partly overrides. For example, preset 0 ends with twitchRate 1 and
		// twitchStrength 0.7.
		draft = draft.tailPhysics(1).earPhysics(1).furPhysics(1).pendantPhysics(1).twitchRate(1).twitchStrength(1);
		draft = switch (preset) {
			case 0 -> draft.physics(0.5F).stiffness(0.7F).damping(1.4F).inertia(0.7F).sway(0.6F).twitchStrength(0.7F);
			case 1 -> draft.physics(0.85F).stiffness(1.15F).damping(0.65F).inertia(1.2F).sway(1.25F).twitchRate(1.3F);
			case 2 -> draft.physics(0.8F).stiffness(0.5F).damping(1.3F).inertia(1.5F).sway(0.5F).twitchRate(0.7F);
			// Preset 3 and any other value also reset tail lag and the idle settings, which the
			// other presets keep.
			default -> draft.tailLag(0.65F).physics(0.65F).stiffness(1).damping(1).inertia(1).sway(1).tailIdle(0).tailIdleStrength(0.4F).tailIdleSpeed(1);
		};
	}

	private void sizeControls() {
		if (sizePage == 0) {
			slider(top + 68, "quameto.ear_size", draft.earScale(), 0.5, 1.75, v -> draft = draft.earScale((float) v));
			slider(top + 90, "quameto.ear_width", draft.earWidth(), 0.5, 1.75, v -> draft = draft.earWidth((float) v));
			angle(top + 112, "quameto.ear_angle", draft.earAngle(), -0.6, 0.6, v -> draft = draft.earAngle((float) v));
			slider(top + 134, "quameto.tail_size", draft.tailScale(), 0.5, 1.75, v -> draft = draft.tailScale((float) v));
		} else if (sizePage == 1) {
			slider(top + 68, "quameto.tail_length", draft.tailLength(), 0.5, 1.75, v -> draft = draft.tailLength((float) v));
			slider(top + 90, "quameto.tail_width", draft.tailWidth(), 0.5, 1.75, v -> draft = draft.tailWidth((float) v));
			slider(top + 112, "quameto.tip_size", draft.tailTipSize(), 0.35, 1.5, v -> draft = draft.tailTipSize((float) v));
			// Opens page 5 directly, which the page arrows can also reach.
			button(controlX, top + 134, controlWidth, Component.translatable("quameto.tail_coat_settings"), b -> { sizePage = 5; rebuildWidgets(); });
		} else if (sizePage == 2) {
			slider(top + 68, "quameto.ear_spacing", draft.earSpacing(), 0.6, 1.5, v -> draft = draft.earSpacing((float) v));
			slider(top + 90, "quameto.ear_height", draft.earHeight(), 0.5, 1.75, v -> draft = draft.earHeight((float) v));
			slider(top + 112, "quameto.ear_depth", draft.earDepth(), 0.5, 1.75, v -> draft = draft.earDepth((float) v));
			slider(top + 134, "quameto.ear_fluff", draft.earFluff(), 0, 1, v -> draft = draft.earFluff((float) v));
		} else if (sizePage == 3) {
			angle(top + 68, "quameto.left_ear", draft.leftEarAngle(), -0.6, 0.6, v -> draft = draft.leftEarAngle((float) v));
			angle(top + 90, "quameto.right_ear", draft.rightEarAngle(), -0.6, 0.6, v -> draft = draft.rightEarAngle((float) v));
			angle(top + 112, "quameto.ear_bend", draft.earBend(), -0.6, 0.6, v -> draft = draft.earBend((float) v));
			// Ear angle also appears on page 0. Both sliders write the same value.
			angle(top + 134, "quameto.ear_angle", draft.earAngle(), -0.6, 0.6, v -> draft = draft.earAngle((float) v));
		} else if (sizePage == 4) {
			slider(top + 68, "quameto.bow_size", draft.bowScale(), 0.5, 1.75, v -> draft = draft.bowScale((float) v));
			slider(top + 90, "quameto.ornament_size", draft.ornamentScale(), 0.5, 1.75, v -> draft = draft.ornamentScale((float) v));
			slider(top + 112, "quameto.gradient_start", draft.gradientStart(), 0, .8, v -> draft = draft.gradientStart((float) v));
			cycle(top + 134, "quameto.pattern", "quameto.pattern.", draft.pattern(), 4, v -> draft = draft.pattern(v));
		}
		if (sizePage == 5) {
			cycle(top + 68, "quameto.tail_coat", "quameto.tail_coat.", draft.tailCoat(), 6, v -> draft = draft.tailCoat(v));
			slider(top + 90, "quameto.tail_fluff", draft.tailFluff(), 0, 1, v -> draft = draft.tailFluff((float) v));
			slider(top + 112, "quameto.tail_fur_length", draft.tailFurLength(), 0.5, 1.5, v -> draft = draft.tailFurLength((float) v));
			slider(top + 134, "quameto.fur_physics", draft.furPhysics(), 0, 1, v -> draft = draft.furPhysics((float) v));
		}
		// Six size pages, 0 to 5.
		pages(sizePage, 6, "quameto.size_page.", value -> sizePage = value);
	}

	/**
	 * The slider stores a 0 to 1 position and maps it linearly onto min to max in radians, while
	 * the label shows whole degrees. With −0.6 to 0.6, a stored value of 0 starts at position 0.5,
	 * and position 1 shows 34 degrees.
	 */
	private void angle(int y, String key, double value, double min, double max, DoubleConsumer consumer) {
		addRenderableWidget(new ThemedSlider(controlX, y, controlWidth, 20, Component.empty(), (value - min) / (max - min)) {
			{ updateMessage(); }
			@Override protected void updateMessage() { setMessage(Component.translatable(key, Math.round(Math.toDegrees(min + this.value * (max - min))))); }
			// Calls only `changed`, so the slider being dragged is not rebuilt away.
			@Override protected void applyValue() { consumer.accept(min + this.value * (max - min)); WardrobeScreen.this.changed(); }
		});
	}
	private void slider(int y, String key, double value, double min, double max, DoubleConsumer consumer) {
		addRenderableWidget(new ThemedSlider(controlX, y, controlWidth, 20, Component.empty(), (value - min) / (max - min)) {
			{ updateMessage(); }
			// The label shows the mapped value times 100. For example, 0.5 to 1.75 at position 0.2
			// gives 0.75, shown as 75.
			@Override protected void updateMessage() { setMessage(Component.translatable(key, Math.round((min + this.value * (max - min)) * 100))); }
			@Override protected void applyValue() { consumer.accept(min + this.value * (max - min)); WardrobeScreen.this.changed(); }
		});
	}

	private void accessoryControls() {
		if (neckPage) {
			cycle(top + 68, "quameto.collar", "quameto.collar.", draft.collar(), 12, v -> draft = draft.collar(v));
			// Cycles the metal through three values, 0 to 2.
			button(controlX, top + 90, controlWidth, label("quameto.metal", "quameto.metal.", draft.metal()), b -> { draft = draft.metal((draft.metal() + 1) % 3); refresh(); });
			// Leaves the neck page for the colour page of tab 0 with the collar target (3)
			// selected.
			button(controlX, top + 112, controlWidth, Component.translatable("quameto.neck_color"), b -> { neckPage = false; colorTarget = 3; colorsPage = true; tab = 0; rebuildWidgets(); });
			slider(top + 134, "quameto.neck_detail_size", draft.ornamentScale(), .5, 1.75, value -> draft = draft.ornamentScale((float) value));
			button(controlX, top + 156, controlWidth, Component.translatable("gui.back"), b -> { neckPage = false; rebuildWidgets(); });
		} else if (bowPage) {
			button(controlX, top + 68, controlWidth, label("quameto.bow_style", "quameto.bow_style.", draft.bowStyle()), b -> { draft = draft.bowStyle((draft.bowStyle() + 1) % 3); refresh(); });
			// Leaves the bow page for the colour page of tab 0 with the bow target (2) selected.
			button(controlX, top + 90, controlWidth, Component.translatable("quameto.bow_color"), b -> { colorTarget = 2; colorsPage = true; tab = 0; rebuildWidgets(); });
			slider(top + 112, "quameto.bow_size", draft.bowScale(), 0.5, 1.75, v -> draft = draft.bowScale((float) v));
			slider(top + 134, "quameto.ornament_size", draft.ornamentScale(), 0.5, 1.75, v -> draft = draft.ornamentScale((float) v));
			button(controlX, top + 156, controlWidth, Component.translatable("gui.back"), b -> { bowPage = false; rebuildWidgets(); });
		} else {
			button(controlX, top + 68, controlWidth, label("quameto.ear_accessory", "quameto.ear_accessory.", draft.earAccessory()), b -> { draft = draft.earAccessory((draft.earAccessory() + 1) % 4); refresh(); });
			button(controlX, top + 90, controlWidth, label("quameto.tail_accessory", "quameto.tail_accessory.", draft.tailAccessory()), b -> { draft = draft.tailAccessory((draft.tailAccessory() + 1) % 4); refresh(); });
			// Only opens the neck page. The collar itself is chosen there.
			button(controlX, top + 112, controlWidth, label("quameto.collar", "quameto.collar.", draft.collar()), b -> { neckPage = true; rebuildWidgets(); });
			button(controlX, top + 134, controlWidth, label("quameto.metal", "quameto.metal.", draft.metal()), b -> { draft = draft.metal((draft.metal() + 1) % 3); refresh(); });
			button(controlX, top + 156, controlWidth, Component.translatable("quameto.bow_settings"), b -> { bowPage = true; rebuildWidgets(); });
		}
	}

	private void stylePalette(int type, boolean ears) {
		// Types below 4 keep the current colours and palette. Otherwise each type maps to a
		// palette row: for example, type 5 gives row 9 and type 9 falls to the default row 5. Ears
		// recolour the ear colours and the ear inner colour, while tails recolour the body
		// colours.
		if (type >= 4) { palette = switch (type) { case 5 -> 9; case 6, 10 -> 3; case 7 -> 4; case 8 -> 2; case 4 -> 8; default -> 5; }; draft = ears ? draft.earColors(PALETTES[palette][0], PALETTES[palette][1]).earInner(PALETTES[palette][1]) : draft.colors(PALETTES[palette][0], PALETTES[palette][1]); }
	}

	private Component paletteLabel() {
		return Component.translatable("quameto.color", palette < 0 ? Component.translatable("quameto.custom") : Component.translatable("quameto.palette." + palette));
	}

	@Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// Opening eases out cubically over 220 ms. At 110 ms the animation is 0.5, eased becomes 1
		// − 0.125 = 0.875 and the slide is 1.125 pixels.
		float animation = Math.clamp((Util.getMillis() - openedAt) / 220.0F, 0.0F, 1.0F);
		float eased = 1.0F - (float) Math.pow(1.0F - animation, 3.0F);
		if (closingAt >= 0L) {
			float closing = Math.clamp((Util.getMillis() - closingAt) / 180.0F, 0.0F, 1.0F);
			// Closing eases in over 180 ms. At 90 ms the value is 0.5, eased becomes 0.75 and the
			// slide is 2.25 pixels.
			eased = 1.0F - closing * closing;
		}
		slide = (1.0F - eased) * 9.0F;
		// The hover position is shifted into the same space as the translated widgets.
		mouseY -= Math.round(slide);
		graphics.pose().pushMatrix();
		graphics.pose().translate(0.0F, slide);
		// This global opacity is read by `UiTheme.fade` for everything drawn until it is reset
		// below.
		UiTheme.opacity = eased;
		// The panel goes from alpha 180 to 240 as the opening eases in.
		UiTheme theme = UiTheme.current(); int panelAlpha = Math.round(180.0F + 60.0F * eased);
		graphics.fill(left, top, left + panelWidth, top + 226, UiTheme.fade((panelAlpha << 24) | theme.panel));
		// The top accent bar grows across the panel with the easing.
		graphics.fill(left, top, left + Math.round(panelWidth * eased), top + 2, UiTheme.fade(theme.argb(theme.accent, 1.0F)));
		if (theme != UiTheme.CLASSIC) {
			int outline = theme.argb(theme.border, 1.0F);
			graphics.fill(left, top + 2, left + 2, top + 226, UiTheme.fade(outline));
			graphics.fill(left + panelWidth - 2, top + 2, left + panelWidth, top + 226, UiTheme.fade(outline));
			graphics.fill(left, top + 224, left + panelWidth, top + 226, UiTheme.fade(outline));
			if (theme == UiTheme.BOOK) {
				graphics.fill(controlX - 5, top + 43, controlX - 4, top + 178, UiTheme.fade(outline));
				graphics.fill(left + 5, top + 5, left + 6, top + 220, UiTheme.fade(outline));
			} else for (int x : new int[] { left + 5, left + panelWidth - 10 }) {
				graphics.fill(x, top + 217, x + 5, top + 219, UiTheme.fade(theme.argb(theme.accent, .8F)));
				graphics.fill(x + 2, top + 215, x + 4, top + 221, UiTheme.fade(theme.argb(theme.accent, .8F)));
			}
		}
		// Fades from 1 to 0 over 260 ms after each rebuild, peaking at alpha 110.
		float pageHighlight = 1.0F - Math.clamp((Util.getMillis() - pageChangedAt) / 260.0F, 0.0F, 1.0F);
		if (pageHighlight > 0.0F) graphics.fill(controlX, top + 65, controlX + controlWidth, top + 66, UiTheme.fade((Math.round(pageHighlight * 110.0F) << 24) | theme.accent));
		graphics.text(font, title, left + 12, top + 12, UiTheme.fade(theme.text), false);
		graphics.text(font, Component.translatable("quameto.subtitle"), left + 12, top + 27, UiTheme.fade(theme.muted), false);
		int previewRight = controlX - 8;
		graphics.fill(left + 10, top + 43, previewRight, top + 158, UiTheme.fade(theme.argb(theme.preview, 1.0F)));
		graphics.fill(left + 20, top + 147, previewRight - 10, top + 149, UiTheme.fade(theme.argb(theme.border, 1.0F)));
		UiDecoration.draw(graphics, theme, left, top, panelWidth, previewRight);
		LocalPlayer player = minecraft.player;
		if (player != null) {
			// The player's rotations are saved so that the preview always faces a fixed direction.
			// The `finally` block restores them, even if rendering throws.
			float oldBody = player.yBodyRot, oldYaw = player.getYRot(), oldHead = player.yHeadRot, oldHeadO = player.yHeadRotO, oldPitch = player.getXRot();
			try {
				player.yBodyRot = 180.0F; player.setYRot(180.0F); player.yHeadRot = 180.0F; player.yHeadRotO = 180.0F; player.setXRot(0.0F);
				graphics.enableScissor(left + 10, top + 43, previewRight, top + 158);
				// The base scale is 46, or 36 for ear types 4 and 8. It shrinks only when earScale
				// × earHeight exceeds 1: with 1.5 and 1.2, 46 / 1.8 ≈ 25.6.
				float scale = (draft.ears() != 4 && draft.ears() != 8 ? 46 : 36) / Math.max(1.0F, draft.earScale() * draft.earHeight());
				EntityRenderState renderState = minecraft.getEntityRenderDispatcher().getRenderer(player).createRenderState(player, 1.0F);
				// The Z rotation by π flips the model, and then the user's `rotation` in degrees
				// turns it about Y.
				graphics.entity(renderState, scale, new Vector3f(0.0F, 1.0F, 0.0F), new Quaternionf().rotationZ((float) Math.PI).rotateY((float) Math.toRadians(rotation)), null, left + 10, top + 43, previewRight, top + 158);
			} finally {
				graphics.disableScissor(); player.yBodyRot = oldBody; player.setYRot(oldYaw); player.yHeadRot = oldHead; player.yHeadRotO = oldHeadO; player.setXRot(oldPitch);
			}
		}
		graphics.centeredText(font, Component.translatable("quameto.rotate"), (left + 10 + previewRight) / 2, top + 169, UiTheme.fade(theme.muted));
		if (tab == 0 && colorsPage) {
			graphics.text(font, Component.translatable(colorTarget == 5 ? draft.hasSegmentColor(colorSegment) ? "quameto.segment_custom" : "quameto.segment_auto" : "quameto.fur_color"), controlX, top + 139, UiTheme.fade(theme.muted), false);
			if (colorTarget < 2) graphics.text(font, Component.translatable("quameto.accent_color"), controlX + (controlWidth + 8) / 2, top + 139, UiTheme.fade(theme.muted), false);
		}
		// Order of precedence: an invalid hex input wins, then a save error, then the synced or
		// local state.
		String status = furValid && accentValid ? saveError ? "quameto.save_error" : QuametoClient.synchronizedServer() ? "quameto.synced" : "quameto.local" : "quameto.hex_error";
		graphics.text(font, Component.translatable(status), controlX, top + 182, UiTheme.fade(saveError || !furValid || !accentValid ? 0xFF8888 : theme.accent), false);
		for (Renderable widget : renderables) {
			if (widget instanceof AbstractWidget abstractWidget) abstractWidget.setAlpha(eased);
			// While the picker is open, widgets get an off-screen mouse position, so none of them
			// draws a hover state under the popup.
			if (colorPicker != null) widget.extractRenderState(graphics, -1000, -1000, partialTick);
			else widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
		}
		// Resets the shared opacity so that later drawing is not faded.
		UiTheme.opacity = 1.0F;
		graphics.pose().popMatrix();
		// The popup is drawn after the slide translation is removed. Adding the rounded slide back
		// restores the original mouse y.
		if (colorPicker != null) colorPicker.extractRenderState(graphics, mouseX, mouseY + Math.round(slide), partialTick);
	}
	/**
	 * Runs when the screen is removed, whether or not the user saved, so the preview stops showing
	 * `draft`.
	 */
	@Override public void removed() { QuametoClient.preview = null; }
	/**
	 * With a picker open, closing only dismisses the picker. Otherwise the first call starts the
	 * 180 ms close animation, later calls do nothing, and `tick` closes the screen when the
	 * animation ends.
	 */
	@Override public void onClose() { if (colorPicker != null) colorPicker.onClose(); else if (closingAt < 0L) { closingAt = Util.getMillis(); } }
	@Override public boolean isPauseScreen() { return false; }
}
