/*
 * Fills a list view with route instructions, each row showing an instruction's distance, its text
 * rendered from HTML, and its duration. The adapter reads the list it was given by position for
 * the count, the items and the rows. Each row is inflated once and its three text views are cached
 * in a holder kept as the row's tag, so a recycled row skips the lookups. Before rendering,
 * getView strips two fixed HTML blocks from the instruction text.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.model.InstructionModel;

import java.util.List;

public class InstructionAdapter extends BaseAdapter {

	/**
	 * This is the same list object passed to the constructor, and count, items and rows all read
	 * from it by position.
	 */
	List<InstructionModel> instructions;
	/**
	 * Each adapter keeps the inflater of its own activity.
	 */
	private LayoutInflater layoutInflater = null;

	public InstructionAdapter(List<InstructionModel> instructions, Activity activity) {
		this.instructions = instructions;
		layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.instructions.size();
	}

	@Override
	public Object getItem(int position) {
		return instructions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not a property of the instruction.
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InstructionViewHolder viewHolderInstruction;

		// With no row to recycle, a new one is inflated and its three text views are stored in a
		// holder set as the tag. A recycled row gets its holder back from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.gps_instruction_view, null);
			viewHolderInstruction = new InstructionViewHolder();
			viewHolderInstruction.setDistance((TextView) convertView.findViewById(R.id.gps_instruction_view_id_distance));
			viewHolderInstruction.setInstruction((TextView) convertView.findViewById(R.id.gps_instruction_view_id_instruction));
			viewHolderInstruction.setDuration((TextView) convertView.findViewById(R.id.gps_instruction_view_id_duration));
			convertView.setTag(viewHolderInstruction);
		} else {
			viewHolderInstruction = (InstructionViewHolder) convertView.getTag();
		}
		InstructionModel instruction = instructions.get(position);
		// Removes, by exact text match, the div saying the destination will be on the right. The
		// markup must match character for character, style attribute included, or the block stays
		// in the row.
		String html = instruction.getInstructions().replace("<div style=\"font-size:0.9em\">Votre destination se trouvera sur la droite</div>", "");
		// Does the same removal for the left-hand variant. If neither block is present, the text
		// passes through unchanged.
		html = html.replace("<div style=\"font-size:0.9em\">Votre destination se trouvera sur la gauche</div>", "");
		viewHolderInstruction.getDistance().setText(instruction.getDistance());
		// Html.fromHtml turns the remaining markup into styled text, so tags show as formatting
		// rather than as raw text.
		viewHolderInstruction.getInstruction().setText(Html.fromHtml(html));
		viewHolderInstruction.getDuration().setText(instruction.getDuration());
		return convertView;
	}
	
	/**
	 * View holder class
	 * to handle the structure of the views that will be created for each
	 * instruction in the List
	 */
	private class InstructionViewHolder{

		/**
		 * These fields are set once when the row is inflated and read on every later bind of that
		 * row.
		 */
		private TextView instruction;
		private TextView duration;
		private TextView distance;

		public TextView getInstruction() {
			return instruction;
		}

		public void setInstruction(TextView instruction) {
			this.instruction = instruction;
		}

		public TextView getDuration() {
			return duration;
		}

		public void setDuration(TextView duration) {
			this.duration = duration;
		}

		public TextView getDistance() {
			return distance;
		}

		public void setDistance(TextView distance) {
			this.distance = distance;
		}
		
	}
}
