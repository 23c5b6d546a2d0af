CREATE TABLE msg_record(user_id text,belong_id text,avatar text,nickname text,last_content text,contact_time integer,unread_count integer);
CREATE TABLE message(id text,local_id text,user_id text,belong_id text,type integer,content text,tag text,timestamp integer,is_self integer,is_send integer,is_error integer);
CREATE TABLE local_project(progect_id text ,create_time text,custom text,progect_name text);
